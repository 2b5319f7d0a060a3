/*
 * Keeps the Context and the list of Repo items given to its constructor, and defines no other
 * behaviour.
 */
package galvovan.mvtutorials.Adapter;

import android.content.Context;

import java.util.ArrayList;

import galvovan.mvtutorials.ModelClass.Repo;

public class CustomRecyclerview {
    Context context;
    ArrayList<Repo> list;

    public CustomRecyclerview(Context context, ArrayList<Repo> list) {
        this.context = context;
        this.list = list;
    }
}
