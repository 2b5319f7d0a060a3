/*
 * Fills a read-only profile screen from values saved in the "AllDataUser" shared preferences.
 * onCreate binds every TextView and the profile ImageView. getOfflinedata then copies each stored
 * string into its view and loads the stored image with Glide. No network request is made, so the
 * screen shows whatever was last saved.
 */
package galvovan.mvtutorials;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class User_Details_Activity extends AppCompatActivity {

    /**
     * One TextView per profile field; all must be bound before getOfflinedata runs, since it
     * writes into each of them.
     */
    TextView gr,enroll,username,fname,mmame,anum,phone,address,gender,birth,birthplace,nationality,religion,caste,medium,standard,division,lastschool,status;

    ImageView profile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__details_);

        gr=findViewById(R.id.grnum);
        enroll=findViewById(R.id.enrollnum);
        username=findViewById(R.id.username);
        fname=findViewById(R.id.fathername);
        mmame=findViewById(R.id.mothername);
        anum=findViewById(R.id.aadharnum);
        phone=findViewById(R.id.contactnumber);
        address=findViewById(R.id.address);
        profile=findViewById(R.id.userprofile);
        gender=findViewById(R.id.gender);
        birth=findViewById(R.id.dateofbirth);
        birthplace=findViewById(R.id.birthplace);
        nationality=findViewById(R.id.nationality);
        religion=findViewById(R.id.religion);
        caste=findViewById(R.id.caste);
        medium=findViewById(R.id.medium);
        standard=findViewById(R.id.standard);
        division=findViewById(R.id.division);
        lastschool=findViewById(R.id.lastschool);
        status=findViewById(R.id.status);

        // Called after every findViewById, because it writes into all the bound views.
        getOfflinedata();//for filling values to the textview

    }

    //for filling all the data from sharedpreferences to the textviews and the profile image
    private void getOfflinedata() {
        // Each read passes a default to getString, so a key that was never stored shows blank text
        // instead of failing.
        SharedPreferences sharedPreferences=getSharedPreferences("AllDataUser",MODE_APPEND);
        String studentname= sharedPreferences.getString("Name","");
        String studentimage= sharedPreferences.getString("image","");
        String studentstd= sharedPreferences.getString("Std","");
        String student_grnumber=sharedPreferences.getString("gr_num","");
        String student_enrollnum=sharedPreferences.getString("enroll","");
        String fname=sharedPreferences.getString("f_name","");
        String mname=sharedPreferences.getString("m_name","");
        String adharnum=sharedPreferences.getString("adharnum","");
        String number=sharedPreferences.getString("cont_num","");
        String add=sharedPreferences.getString("address","");


        // The gr field is filled from the "gr_num" key and the enroll field from "enroll". The
        // pairing of keys to views is set here, not in the layout.
        gr.setText(student_grnumber);
        enroll.setText(student_enrollnum);
        username.setText(studentname);
        // The local variable fname shadows the field, so "this." is needed to reach the TextView;
        // religion, caste, medium, lastschool, status and division below follow the same pattern.
        this.fname.setText(fname);
        mmame.setText(mname);
        anum.setText(adharnum);
        phone.setText(number);
        address.setText(add);
        // Glide loads the stored image string asynchronously into the ImageView, tied to the
        // application context rather than this activity.
        Glide.with(getApplicationContext()).load(studentimage).into(profile);

        String sex=sharedPreferences.getString("sex","");
        String dob=sharedPreferences.getString("DOB","");
        String birt_place=sharedPreferences.getString("birth_place","");
        String natonality=sharedPreferences.getString("nationality","");
        String religion=sharedPreferences.getString("religion","");
        String caste=sharedPreferences.getString("caste","");
        gender.setText(sex);
        birth.setText(dob);
        birthplace.setText(birt_place);
        nationality.setText(natonality);
        this.religion.setText(religion);
        this.caste.setText(caste);

        String medium=sharedPreferences.getString("Medium","");
        // The "Section" key feeds the division view.
        String division=sharedPreferences.getString("Section","");
        String lastschool=sharedPreferences.getString("last_school","");
        String status=sharedPreferences.getString("status","");

        this.medium.setText(medium);
        // Standard is filled from the "Std" value read at the top of the method.
        standard.setText(studentstd);
        this.lastschool.setText(lastschool);
        this.status.setText(status);
        this.division.setText(division);


    }


}
