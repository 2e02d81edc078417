/*
 * A member's workout screen: entries are logged and edited against a calendar, and all data goes
 * to and from the server through Volley POST requests. On attach the member id is read from the
 * session, and every request sends it as its member key. Creating the view wires the widgets and
 * queues requests for activities, member category, saved dates, levels and categories. The
 * saved-dates answer decorates the calendar and then loads the saved rows into dataLists. Picking
 * a date switches between new-entry mode and edit mode. New-entry mode shows a category's
 * activities from cat through activityAdapter, and edit mode shows that day's saved rows through
 * ActivityAdapterFilled. The save button reads isEditMode to post new rows as comma-joined lists
 * or to update the shown ones.
 */
package com.lanvarex.gymmaster.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.ActivityAdapterFilled;
import com.lanvarex.gymmaster.Adapter.UsersSpinnerAdapter;
import com.lanvarex.gymmaster.Adapter.activityAdapter;
import com.lanvarex.gymmaster.Bean.ActivityItem;
import com.lanvarex.gymmaster.Bean.Categories;
import com.lanvarex.gymmaster.Bean.CategoryInfo;
import com.lanvarex.gymmaster.Bean.LevelsInfo;
import com.lanvarex.gymmaster.Bean.User;
import com.lanvarex.gymmaster.Bean.WorkoutItem;
import com.lanvarex.gymmaster.Bean.workoutAdapterData;
import com.lanvarex.gymmaster.Bean.workoutFilledData;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.UI.PresentDecorator;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the widgets and the state that the request callbacks share. Volley delivers every response
 * on the main thread, in whatever order the answers arrive, so the adapters and flags may be read
 * or replaced in any order. The null and isEditMode checks below guard against that.
 */
public class addWorkout_fragment extends Fragment {
    /**
     * Both stay null until their spinner request answers. addworkout and the calendar listener
     * check for null before reading them.
     */
    private UsersSpinnerAdapter lvlAdapter, catAdapter;
    private Spinner spn_lvl, spn_cat;
    private TextView tv_error, category_name;
    /**
     * The levels answer and the categories answer both reassign this array. Each spinner adapter
     * is built from the array as it stands when its own response runs.
     */
    private User[] users;
    private RecyclerView recyclerView;
    private activityAdapter.viewHolder holder;
    private activityAdapter adapter;
    private Button btn_save;
    private JsonParser parser;
    private HomeActivity activity;
    private View view;
    private ActivityAdapterFilled adapterFilled;
    private SwipeRefreshLayout refreshLayout;
    private MaterialCalendarView cv;
    /**
     * Formats the selected calendar day and parses server dates with the same pattern: a
     * four-digit year, then a two-digit month and a two-digit day, joined by dashes. Saved dates
     * are matched by plain string equality against months, so the server's text must follow this
     * pattern exactly. The formatter is only used on the main thread.
     */
    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private ProgressDialog dialog;
    /**
     * Member id from the session, filled in onAttach. It is sent as the member key by getDays,
     * getDetail, addworkout and updateWorkout.
     */
    private String id = "";
    /**
     * True while the selected day already has saved rows, which are shown for editing. The save
     * button and fillRecycle both branch on it.
     */
    private boolean isEditMode = false;
    private String TAG = "Add Workout";
    /**
     * Saved workout dates as formatted strings. getDays appends one entry per date it receives.
     */
    private List<String> months = new ArrayList<>();
    /**
     * Every activity from getCategories, each tagged with the cat_id of its category. fillRecycle
     * filters this list.
     */
    private ArrayList<Categories> cat = new ArrayList<>();
    /**
     * Saved workout rows of the member across all dates. getDetail refills it, and showDetail
     * filters it by date.
     */
    private ArrayList<dataList> dataLists = new ArrayList<>();
    private LinearLayout linearcategory;

    /**
     * The rows built by the last showDetail call for the selected date.
     */
    List<WorkoutItem> list;

    List<ActivityItem> data;
    /**
     * Area used to pick a category for a new entry. It is hidden whenever a saved date is being
     * edited.
     */
    private LinearLayout selection;
    String mDate;

    @Override
    public void onAttach(@NonNull Context context) {
        // Casting the host to HomeActivity throws a ClassCastException under any other activity.
        // HashMap.get gives null if the session map has no "id" entry.
        activity = (HomeActivity) getActivity();
        SessionManager sessionManager = new SessionManager(activity);
        HashMap<String, String> user = sessionManager.getUserDetails();
        id = user.get("id");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setView must run before the requests are queued, because the listeners below and every
        // callback use the widgets it looks up. No response can run before this method returns,
        // since Volley posts it to the main thread. So the listeners set after the requests are in
        // place before any answer arrives.
        view = inflater.inflate(R.layout.add_workout, container, false);
        activity.setActionBarTitle(TAG);
        Log.d(TAG,"");
        parser = new JsonParser(activity);

        setView();
        getCategories();
        setmembercategory();
        getDays();
        setupClassSpinner();
        setupCatSpinner();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditMode is set by the calendar listener and when the saved rows of the
                // selected day arrive. It chooses between posting new rows from adapter and
                // updating the rows shown by adapterFilled.
                if (!isEditMode) {
                    // Reads the values typed into the rows of the adapter that fillRecycle built
                    // most recently.
                    List<workoutAdapterData> dataList = adapter.retriveData();
                    boolean isValid = true;
                    // The whole save is rejected if any field of any row is null. Empty strings
                    // pass, because only null is checked.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).reps == null || dataList.get(i).time == null || dataList.get(i).kg == null
                                || dataList.get(i).sets == null || dataList.get(i).note==null) {
                            isValid = false;
                            break;
                        }
                    }
                    if (isValid) {
                        String activity = "";
                        String sets = "";
                        String reps = "";
                        String time = "";
                        String kg = "";
                        String date = "";
                        String note ="";

                        // Each field is built as a comma-prefixed list, and substring(1) later
                        // drops the leading comma. For example, two rows with reps 10 and 12 give
                        // ",10,12", which becomes "10,12". The values stay aligned by row position
                        // across the lists.
                        for (int i = 0; i < dataList.size(); i++) {
                            activity += "," + dataList.get(i).activity;
                            reps += "," + dataList.get(i).reps;
                            sets += "," + dataList.get(i).sets;
                            time += "," + dataList.get(i).time;
                            kg += "," + dataList.get(i).kg;

                            // only the last row's note is sent
                            note = "" + dataList.get(i).note;

                            // Reformats the same selected day on each pass, so date holds the
                            // calendar's current selection.
                            date = sdf.format(cv.getSelectedDate().getDate());
                        }

                        recyclerView.setAdapter(adapter);
                        dataList.clear();
                        // The arguments follow addworkout's parameter order: activity, sets, kg,
                        // reps, time, date, note. That order is not alphabetical, so check it when
                        // adding a field.
                        addworkout(activity.substring(1),
                                sets.substring(1),
                                kg.substring(1),
                                reps.substring(1),
                                time.substring(1),
                                date,note);

                    } else {
                        Toasty.warning(activity, "Blank not allowed", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    updateWorkout();
                }
                // Hides the keyboard after any press, whether the save was sent, rejected or
                // routed to updateWorkout.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_save.getWindowToken(), 0);

            }
        });

        spn_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the spinner position into a category id by adding one, so position 0 gives
                // "1" and position 2 gives "3". The id of the catAdapter item itself is not
                // consulted. This callback also runs when the adapter is first set and the spinner
                // selects its first item.
                int p = position + 1;
                String spnId = String.valueOf(p);
                fillRecycle(spnId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cv.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Formats the calendar's current selection instead of the CalendarDay argument, so
                // the text matches the entries in months.
                String date_ = sdf.format(cv.getSelectedDate().getDate());

                boolean dateExists = false;
                // Linear scan for an exact string match. The first match switches to edit mode and
                // loads that day's rows through showDetail.
                for (int i = 0; i < months.size(); i++) {
                    if (months.get(i).equals(date_)) {
                        dateExists = true;
                        isEditMode = true;
                        btn_save.setVisibility(View.VISIBLE);
                        showDetail(date_);
                        break;
                    }
                }
                if (dateExists) {
                    if (selection.getVisibility()==View.VISIBLE){
                        selection.setVisibility(View.GONE);
                    }
                } else {
                    // An unsaved date brings back the category area so a new entry can be made.
                    if (selection.getVisibility()==View.GONE){
                        selection.setVisibility(View.VISIBLE);
                    }
                    isEditMode = false;
                    // catAdapter is assigned only when the categories response arrives. Its first
                    // item's id picks the list shown for an unsaved date; before that, or without
                    // categories, the list stays as it is.
                    if (catAdapter != null && catAdapter.getCount() > 0 && catAdapter.getItem(0).getId() != null)
                        fillRecycle(catAdapter.getItem(0).getId());

                }

            }
        });

        return view;
    }

    /**
     * Looks up every widget the fragment uses and sets up the list and the pull-to-refresh. The
     * refresh spinner starts on, and it is turned off by the first getDays or getCategories
     * answer, whether that answer succeeded or failed.
     */
    private void setView() {
        dialog = new ProgressDialog(activity);
        cv = view.findViewById(R.id.calendarView);
        // Starting on today lets the getDetail answer check at once whether today already has a
        // saved workout.
        cv.setSelectedDate(CalendarDay.today());
        spn_lvl = view.findViewById(R.id.spn_lvl);
        recyclerView = view.findViewById(R.id.rec);
            recyclerView.setNestedScrollingEnabled(false);

        // Vertical, non-reversed layout. The list adapter is swapped later by fillRecycle and
        // showDetail.
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        spn_cat = view.findViewById(R.id.spn_cat);
        tv_error = view.findViewById(R.id.error);
        category_name=view.findViewById(R.id.category_name);
        btn_save = view.findViewById(R.id.submit);
        selection=view.findViewById(R.id.selection);

        refreshLayout = view.findViewById(R.id.swipeAW);
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA);
        // A pull refreshes only the saved dates and, through getDays, the saved rows. Categories
        // and levels are not fetched again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDays();
            }
        });
    }

    private void setmembercategory() {
        // Fetches the member's category and shows its name in category_name. Errors, and a status
        // other than "1", leave the label unchanged without any message.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_MEMBER_CATEGORY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj= new JSONObject(response);
                            String status=obj.getString("status");
                            if (status.equals("1"))
                            {
                            String result=obj.getString("result");
                             // The result field arrives as a string, and JsonParser turns it into
                             // an object that provides the category name.
                             String category=parser.getmembercategory(result).getCategory();
                            category_name.setText(category);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.d("error","="+e.toString());
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Reads the session again when the request is built instead of using the id field,
                // so both values come from the same source.
                SessionManager sessionManager = new SessionManager(getActivity());
                HashMap<String, String> user = sessionManager.getUserDetails();
                params.put("id", user.get("id"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);

    }

    private void setupClassSpinner() {

        // Loads the levels and wraps them as User id/name pairs for the level spinner. addworkout
        // later sends the id of the selected item as the level.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_LEVELS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d(TAG, "Response = " + response);
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            Log.w("Status", status);

                            if (status.equals("1")) {
                                String result=obj.getString("result");
                                LevelsInfo information= parser.getLevels(result);

                                // Without a parsed level list the array is left as it was, and the
                                // adapter is set only if the array and the host activity exist.
                                if (information!=null) {
                                    int size = information.getLevels().size();
                                    users = new User[size];

                                    for (int i = 0; i < size; i++) {
                                        users[i] = new User();
                                        users[i].setId(information.getLevels().get(i).getId());
                                        users[i].setName(information.getLevels().get(i).getLevel());
                                    }
                                }
                                if (activity != null && users != null) {
                                    lvlAdapter = new UsersSpinnerAdapter(activity, android.R.layout.simple_spinner_item, users);
                                    spn_lvl.setAdapter(lvlAdapter);
                                }
                            } else {
                                Toasty.error(activity, "Something getting wrong!", Toasty.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toasty.LENGTH_LONG).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                Toasty.warning(activity, "Error: Connection fail!", Toasty.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    private void setupCatSpinner() {

        // Loads the categories into the category spinner. Assigning catAdapter sets off the
        // spinner's first selection, which calls fillRecycle through the listener above.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_CAT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            Log.w("Status", status);

                            if (status.equals("1")) {
                                String result=obj.getString("result");
                                CategoryInfo categoryInformation= parser.getCategories(result);

                                // The parsed category info is used without a null check. Any
                                // exception other than JSONException is not caught here.
                                int size = categoryInformation.getCategory().size();
                                users = new User[size];

                                for (int i = 0; i < size; i++) {
                                    users[i] = new User();
                                    users[i].setId(categoryInformation.getCategory().get(i).getId());
                                    users[i].setName(categoryInformation.getCategory().get(i).getName());
                                }

                                // catAdapter is assigned here and nowhere else. The calendar
                                // listener reads its first item to choose the list shown for an
                                // unsaved date.
                                catAdapter = new UsersSpinnerAdapter(activity, android.R.layout.simple_spinner_item, users);
                                spn_cat.setAdapter(catAdapter);

                            } else {
                                Toasty.warning(activity, "Something getting wrong!", Toasty.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.warning(activity, "Error: " + e.getMessage(), Toasty.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
            }
        });

        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Builds the new-entry list from every activity in cat whose cat_id equals the given id. For
     * example, if cat holds cat_ids "1", "1" and "2", then id "1" gives two rows. With no match
     * the list and the save button are hidden and the error text is shown.
     */
    private void fillRecycle(String i) {
        Log.w("spnId", i);
        // A late category answer leaves the saved rows of a day shown for editing in place.
        if (isEditMode) {
            return;
        }
        List<ActivityItem> data = new ArrayList<>();
        for (int j = 0; j < cat.size(); j++) {
            if (cat.get(j).cat_id.equals(i)) {
                Log.w("Cat", cat.get(j).title + "," + cat.get(j).id + "," + cat.get(j).cat_id);
                ActivityItem listItem = new ActivityItem();
                listItem.setId(cat.get(j).id);
                listItem.setTitle(cat.get(j).title);
                data.add(listItem);
            }
        }
        if (data.size() > 0) {
            if (btn_save.getVisibility() == View.GONE) {
                btn_save.setVisibility(View.VISIBLE);
            }
            if (tv_error.getVisibility() == View.VISIBLE) {
                tv_error.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is built on each call, so values typed into the previous list are
            // dropped.
            adapter = new activityAdapter(data, activity);
            recyclerView.setAdapter(adapter);
        } else {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            if (tv_error.getVisibility() == View.GONE) {
                tv_error.setVisibility(View.VISIBLE);
            }
            if (btn_save.getVisibility() == View.VISIBLE) {
                btn_save.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the rows of dataLists whose date string equals the given date and shows them for
     * editing through a new ActivityAdapterFilled. updateWorkout later reads that adapter.
     */
    private void showDetail(String date) {
        list = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            if (date.equals(dataLists.get(i).date)) {
                WorkoutItem item = new WorkoutItem();
                item.setDate(dataLists.get(i).date);
                item.setId(dataLists.get(i).id);
                item.setKg(dataLists.get(i).kg);
                item.setSets(dataLists.get(i).sets);
                item.setReps(dataLists.get(i).reps);
                // The server's rest_time field is stored as the item's time, and updateWorkout
                // sends it back under the "time" key.
                item.setTime(dataLists.get(i).rest_time);
                item.setNote(dataLists.get(i).note);
                item.setWorkoutName(dataLists.get(i).workout_name);
                list.add(item);
            }
        }
        if (list.size() > 0) {

            if (tv_error.getVisibility() == View.VISIBLE) {
                tv_error.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            adapterFilled = new ActivityAdapterFilled(list,activity);
            recyclerView.setAdapter(adapterFilled);
            adapterFilled.notifyDataSetChanged();
        } else {
            // With no rows loaded for the date, the adapter is removed and saving is hidden, so
            // there is nothing to update.
            recyclerView.setAdapter(null);
            if (btn_save.getVisibility() == View.VISIBLE) {
                btn_save.setVisibility(View.GONE);
            }
            Toasty.info(activity, "No Data!", Toasty.LENGTH_LONG).show();
        }

    }

    /**
     * The parameter named activity hides the field of the same name. That is why the code below
     * reaches the host through this.activity and addWorkout_fragment.this.activity.
     */
    private void addworkout(final String activity, final String sets, final String kg, final String reps,
                            final String time, final String date, final String note) {
        // The level is read here, on the UI thread. It needs the levels answer.
        if (lvlAdapter == null) {
            Toasty.warning(this.activity, "Error: Connection fail!", Toasty.LENGTH_LONG).show();
            return;
        }
        // Reads the id of the level spinner's selected item, not its position.
        final String level = lvlAdapter.getItem(spn_lvl.getSelectedItemPosition()).getId();
        // The dialog stays up until the response or error callback dismisses it.
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_ADD_WORKOUT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            dialog.dismiss();

                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            // getString throws if the "error" key is missing. That leads to the
                            // catch block even when status is "1".
                            String error = obj.getString("error");
                            Log.w("Status", status);

                            if (status.equals("1")) {
                                Toasty.success(addWorkout_fragment.this.activity, "Workout saved", Toasty.LENGTH_LONG).show();
                                // Refreshing puts the new date into months, and the chained
                                // getDetail then finds the selected day there. The screen
                                // therefore switches to edit mode with the rows just saved.
                                getDays();
                            } else {
                                Toasty.error(addWorkout_fragment.this.activity, error, Toasty.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(addWorkout_fragment.this.activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The member is both the owner and the creator of the entry, so the same id fills
                // both keys.
                params.put("member_id", id);
                params.put("date", date);
                params.put("created_by", id);
                params.put("sets", sets);
                params.put("reps", reps);
                params.put("kg", kg);
                params.put("time", time);
                params.put("activity", activity);
                params.put("level", level);
                params.put("note",note);
                return params;
            }
        };
        // Sets a 10-second timeout with one retry. Volley's default backoff multiplier of 1
        // doubles the timeout, so the retry waits 20 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Sends the edited values of the rows shown for the selected day. The server receives the
     * member id, the date and comma-joined lists in row order, but no activity or row ids.
     */
    private void updateWorkout() {
        String sets = "";
        String reps = "";
        String time = "";
        String kg = "";
        // adapterFilled is the adapter built by the last showDetail call for the selected day.
        List<workoutFilledData> dataList = adapterFilled.retriveData();
        String recordDate="";
        String note="";
        // Unlike the add path, the rows are not checked for null here. String concatenation turns
        // a null value into the text "null".
        for (int i = 0; i < dataList.size(); i++) {
            reps += "," + dataList.get(i).reps;
            sets += "," + dataList.get(i).sets;
            time += "," + dataList.get(i).time;
            kg += "," + dataList.get(i).kg;
            recordDate = sdf.format(cv.getSelectedDate().getDate());
            note = "" + dataList.get(i).note;
        }
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        id.substring(1);
        final String finalSets = sets.substring(1);
        final String finalReps = reps.substring(1);
        final String finalKg = kg.substring(1);
        final String finalTime = time.substring(1);
        // These final copies let the anonymous request subclass capture the values in getParams.
        final String finalrecorddate=recordDate;
        final String finalnote=note;


        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_UPDATE_WORKOUT,
                new Response.Listener<String>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            // A literal "null" body is handled before parsing, because it is not a
                            // JSON object.
                            if (response.equalsIgnoreCase("null")) {
                                Toasty.error(activity, "something went wrong...", Toast.LENGTH_LONG).show();
                            } else {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                String error = obj.getString("error");
                                Log.w("Status", status);

                                if (status.equals("1")) {

                                    Toasty.success(activity, "Saved", Toasty.LENGTH_LONG).show();
                                    // Reloads the dates and rows so the shown list reflects what
                                    // was just saved.
                                    getDays();


                                } else {
                                    Toasty.error(activity, error, Toasty.LENGTH_LONG).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Error: " + e.getMessage(), Toasty.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Unlike addworkout, the member id is sent under the "id" key, with the date under
                // "recorddate".
                params.put("id", id);
                params.put("sets", finalSets);
                params.put("reps", finalReps);
                params.put("kg", finalKg);
                params.put("time", finalTime);
                params.put("note",finalnote);
                params.put("recorddate",finalrecorddate);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    private void getDays() {
        // Loads the member's saved dates, marks them on the calendar and, on success, chains
        // getDetail.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_WORKOUT_DATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Turned off before parsing, so the refresh spinner stops whatever the
                        // outcome.
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String error = obj.getString("error");

                            if (status.equals("1")) {
                                ArrayList<CalendarDay> days = new ArrayList<>();
                                JSONArray jsonArray = obj.getJSONArray("months");
                               // The old decorators are cleared first so that repeated refreshes
                               // do not stack highlight layers.
                               cv.removeDecorators();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    months.add(jsonArray.getString(i));
                                    // If a date does not match the pattern, sdf.parse throws a
                                    // ParseException. The loop then stops, no new decorator is
                                    // added and getDetail is not called.
                                    days.add(CalendarDay.from(sdf.parse(jsonArray.getString(i))));
                                }
                                // A single decorator holds all the parsed days and draws them in
                                // green.
                                cv.addDecorator(new PresentDecorator(days, activity, PresentDecorator.GREEN));
                                // Chained here so that months is filled before the detail rows
                                // arrive. getDetail uses months to decide whether the selected
                                // day already has a record.
                                getDetail();
                            } else {
                                Toasty.info(activity, error, Toasty.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toasty.LENGTH_LONG).show();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                Log.w(TAG, "Error: " + error.getMessage());
                Toasty.warning(activity, "Connection Fail!", Toasty.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void getCategories() {
        // Loads every activity with its category id into cat, and then shows the activities of the
        // first entry's category.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_CATEGORIES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This also stops the refresh spinner, possibly before getDays has
                        // answered.
                        refreshLayout.setRefreshing(false);
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String error = obj.getString("error");

                            if (status.equals("1")) {
                                JSONArray array = obj.getJSONArray("result");
                                    Log.w("array",array.toString());
                                for (int i = 0; i < array.length(); i++) {
                                    Categories c = new Categories();
                                    // The keys cat_id, id and title are required, and a missing
                                    // key goes to the catch block after the rows already added.
                                    JSONObject jo = array.getJSONObject(i);
                                    c.cat_id = jo.getString("cat_id");
                                    c.id = jo.getString("id");
                                    c.title = jo.getString("title");
                                    cat.add(c);
                                }
                                // The first activity's cat_id picks the initial list. cat is only
                                // appended to, never cleared, so each call adds the rows again.
                                // Without activities the category spinner's own selection shows
                                // the error.
                                if (!cat.isEmpty()) {
                                    fillRecycle(cat.get(0).cat_id);
                                }
                            } else {
                                Toasty.info(activity, error, Toasty.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toasty.LENGTH_LONG).show();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                Log.w(TAG, "Error: " + error.getMessage());
                Toasty.warning(activity, "Connection Fail!", Toasty.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * One saved workout row as received from the server, with every field kept as text.
     */
    private class dataList {
        String date, reps, kg, sets, rest_time, workout_name, id ,note;
    }

    private void getDetail() {
        // Loads all of the member's saved rows into dataLists, and then opens the selected day for
        // editing if months lists it.
        final StringRequest req = new StringRequest(Request.Method.POST, Const.URL_WORKOUT_VIEW1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            String error = obj.getString("error");
                            // Cleared before the status check, so an answer with another status
                            // leaves no saved rows for showDetail.
                            dataLists.clear();
                            if (status.equals("1")) {
                                JSONArray jsonArray = obj.getJSONArray("result");
                                // A row missing any of the read keys throws a JSONException, and
                                // the rows parsed before it stay in dataLists.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    dataList item = new dataList();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    item.id = object.getString("id");
                                    Log.d("id","="+item.id);
                                    item.date = object.getString("date");
                                    Log.d("date","="+item.date);
                                    item.kg = object.getString("kg");
                                    Log.d("kg","="+item.kg);
                                    item.reps = object.getString("reps");
                                    Log.d("reps","="+item.reps);
                                    item.sets = object.getString("sets");
                                    Log.d("sets","="+item.sets);
                                    item.rest_time = object.getString("rest_time");
                                    Log.d("resttime","="+item.rest_time);
                                    item.workout_name = object.getString("workout_name");
                                    Log.d("workoutname","="+item.workout_name);
                                    item.note = object.getString("note");
                                    Log.d("note","="+item.note);
                                    dataLists.add(item);
                                }

                                // The selected day is formatted the same way as the entries in
                                // months, so the contains check below is an exact text match.
                                String day = sdf.format(cv.getSelectedDate().getDate());
                                Log.w("Day", day);
                                // The calendar starts on today (see setView). If the selected day
                                // already has a saved workout, it is shown for editing and the
                                // new-entry selection area is hidden, the same as when a saved
                                // date is picked.
                                if (months.contains(day)) {
                                    isEditMode = true;
                                    btn_save.setVisibility(View.VISIBLE);
                                    showDetail(day);
                                    if (selection.getVisibility()==View.VISIBLE){
                                        selection.setVisibility(View.GONE);
                                    }
                                }


                            } else {
                                Toasty.info(activity, error, Toasty.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "Error: " + error.getMessage());
                Toasty.warning(activity, "Error: Connection fail!", Toasty.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the member id is sent. The server returns the rows of every date, and
                // showDetail filters them on the device.
                params.put("id", id);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(req);
    }
}
