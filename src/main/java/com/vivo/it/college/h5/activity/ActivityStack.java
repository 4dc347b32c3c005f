/*
 * Keeps a last-in-first-out record of activities in one stack shared through a lazily built
 * singleton, so callers can count them, drop one, or finish them all at once. finishAll pops each
 * entry before finishing it, so the stack is empty when the loop ends, and it skips null entries
 * instead of finishing them.
 */
package com.vivo.it.college.h5.activity;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;

    private ActivityStack(){
    }

    public static ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }

    private static Stack<Activity> activities;
    {
        activities = new Stack<Activity>();
    }

    public void push(Activity activity){
        activities.push(activity);
    }

    public void finishAll(){
        Log.v("AppWebActVCollege","reLaunchApp  mActivityStack.size() = "+activities.size());
        while(!activities.empty()){
            Activity pop = activities.pop();
            Log.v("AppWebActVCollege","reLaunchApp  finishAllActivity = "+activities.empty());
            if(pop != null){
                pop.finish();
            }
        }
    }

    public int size(){
        return activities == null ? 0:activities.size();
    }

    public void remove(Activity activity){
        activities.remove(activity);
    }

}
