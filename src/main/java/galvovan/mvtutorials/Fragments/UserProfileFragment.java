/*
 * Fills a profile screen from the strings kept in the "AllDataUser" preferences, with no network
 * request of its own. onCreateView binds every text and image view, then getOfflinedata copies
 * each stored string into its view and passes the two image strings to Glide; which value the
 * standard field shows depends on the stored user type.
 */
package galvovan.mvtutorials.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import galvovan.mvtutorials.R;

import com.bumptech.glide.Glide;

public class UserProfileFragment extends Fragment {
    /**
     * Fields because getOfflinedata fills them after onCreateView has bound them.
     */
    TextView address,gr,enroll,anum,phone,fname,mmame,username,gender,birth,birthplace,nationality
            ,religion,caste,medium,standard,division,lastschool,status;
    ImageView profile,familyimage;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_userprofile, container,false);
        familyimage=view.findViewById(R.id.familyprofile);

        gr = view.findViewById(R.id.grnum);
        enroll = view.findViewById(R.id.enrollnum);
        username = view.findViewById(R.id.username);
        fname = view.findViewById(R.id.fathername);
        mmame = view.findViewById(R.id.mothername);
        anum = view.findViewById(R.id.aadharnum);
        phone = view.findViewById(R.id.contactnumber);
        address = view.findViewById(R.id.address);
        profile = view.findViewById(R.id.userprofile);

         gender = view.findViewById(R.id.gender);
         birth = view.findViewById(R.id.dateofbirth);
         birthplace = view.findViewById(R.id.birthplace);
         nationality = view.findViewById(R.id.nationality);
        religion = view.findViewById(R.id.religion);
        caste = view.findViewById(R.id.caste);

         medium = view.findViewById(R.id.medium);
         standard = view.findViewById(R.id.standard);
        division = view.findViewById(R.id.division);
        lastschool = view.findViewById(R.id.lastschool);
        status = view.findViewById(R.id.status);



        // Must run after every findViewById above, since it writes into those fields.
        getOfflinedata();
        return view;
    }

    private void getOfflinedata() {

        // A missing key reads as an empty string, so its view shows empty text.
        SharedPreferences sh = getActivity().getSharedPreferences("AllDataUser",getActivity().MODE_APPEND);

        String name =sh.getString("Name","");
        String image =sh.getString("image","");
        String staus_are =sh.getString("Std","");
        String gr_num =sh.getString("gr_num","");
        String enrollemant =sh.getString("enroll","");
        String father =sh.getString("f_name","");
        String mother =sh.getString("m_name","");
        String aadhar =sh.getString("adharnum","");
        String constact =sh.getString("cont_num","");
        String add =sh.getString("address","");
        String profile_family =sh.getString("familyimage","");




        gr.setText(gr_num);
        enroll.setText(enrollemant);
        username.setText(name);
        fname.setText(father);
        anum.setText(aadhar);
        mmame.setText(mother);
        phone.setText(constact);
        address.setText(add);
        // Glide loads the stored image strings into the two image views, tied to the host
        // activity's lifecycle.
        Glide.with(getActivity()).load(image).into(profile);
        Glide.with(getActivity()).load(profile_family).into(familyimage);


        String gen =sh.getString("sex","");
        String dob =sh.getString("DOB","");
        String birthp =sh.getString("birth_place","");
        String nation =sh.getString("nationality","");
        String relig = sh.getString("religion","");
        String castess =sh.getString("caste","");

        gender.setText(gen);
        birth.setText(dob);
        birthplace.setText(birthp);
        nationality.setText(nation);
        religion.setText(relig);
        caste.setText(castess);

        String medium_stud =sh.getString("Medium","");
        String Section =sh.getString("Section","");
        String last_school =sh.getString("last_school","");
        String status_are =sh.getString("status","");
        String course_select =sh.getString("course","");
        String couser =sh.getString("CourseName","");
        String valid_year_course_wise =sh.getString("year","");
        String usertype = sh.getString("usertype","");

        medium.setText(medium_stud);

        // School users see the stored standard and college users the stored course name; any other
        // user type leaves the field as the layout set it.
        if (usertype.equals(getResources().getString(R.string.school))){

            standard.setText(staus_are);

        }else if (usertype.equals(getResources().getString(R.string.college))){

            standard.setText(couser);
        }

        lastschool.setText(last_school);
        status.setText(status_are);
        division.setText(Section);




    }


}
