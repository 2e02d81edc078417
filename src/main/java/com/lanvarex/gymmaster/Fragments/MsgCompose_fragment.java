/*
 * Builds a screen for composing a message: the user picks a role, then a recipient from that
 * role's members, and optionally a gym class, then types a subject and body that are posted to the
 * server. onAttach has to run first, because it reads the sender's id and name from the session.
 * onCreateView binds the views, fills the role spinner and requests the class list. Choosing a
 * role requests that role's members. The listeners on the recipient and class spinners keep Recid
 * and classId current, and sendMessage posts them when submit is pressed. The class and member
 * responses both rebuild the shared users array, then wrap it in a new adapter.
 */
package com.lanvarex.gymmaster.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvarex.gymmaster.Adapter.UsersSpinnerAdapter;
import com.lanvarex.gymmaster.Bean.GymClassesList;
import com.lanvarex.gymmaster.Bean.GymMembersInfo;
import com.lanvarex.gymmaster.Bean.User;
import com.lanvarex.gymmaster.HomeActivity;
import com.lanvarex.gymmaster.R;
import com.lanvarex.gymmaster.SessionManager;
import com.lanvarex.gymmaster.Util.AppController;
import com.lanvarex.gymmaster.Util.Const;
import com.lanvarex.gymmaster.Util.JsonParser;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCompose_fragment extends Fragment {
    private final String TAG = "Compose Message";
    private HomeActivity activity;
    private ProgressDialog dialog;
    private View view;
    private Button submit;
    private EditText subject;
    private EditText comment;
    private JsonParser parser;
    private Spinner spnSelectTo;
    private Spinner spnTo;
    private Spinner spnClass;
    /**
     * Holds the entries for whichever spinner was filled last. Each class or member response
     * replaces it with a new array, so an adapter that was already built keeps the array it was
     * given.
     */
    private User[] users;
    private List<Map<String, String >> items = new ArrayList<>();
    private UsersSpinnerAdapter adapter;
    private UsersSpinnerAdapter classAdapter;
    /**
     * Receiver id, posted as "receiver". Only the recipient spinner's listener sets it, and it is
     * cleared each time the member list is rebuilt.
     */
    private String Recid = "";
    private String id = "";
    /**
     * Class id, posted as "class". It stays empty until the class spinner first reports a
     * selection; from then on the "None" entry gives "-1".
     */
    private String classId = "";
    private String sender_name = "";
    long time;

    @Override
    public void onAttach(Context context) {
        // The host must be a HomeActivity, or this cast throws ClassCastException. The session
        // must hold the user's id and name, because later requests send them.
        activity = (HomeActivity) getActivity();
        SessionManager session = new SessionManager(activity);
        id = session.getUserDetails().get("id");
        sender_name = session.getUserDetails().get("name");
        Log.w(TAG, id);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.msg_compose_layout, container, false);
        activity.setActionBarTitle(TAG);

        parser = new JsonParser(activity);

        // setView has to run before the spinner setup below, because both of those methods use the
        // dialog and spinner fields it assigns.
        setView();

        // Setting the role adapter makes that spinner select position 0, which starts a member
        // request. That request and the class request run together and share one dialog, so
        // whichever answers first closes it.
        setSelectSpinner();
        setSpinnerClass();

        spnTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the array this adapter was built on. When the role has two
                // or more members, position 0 is the "All" entry.
                User user = adapter.getItem(i);
                Recid = user.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                User user = classAdapter.getItem(i);
                classId = user.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        return view;
    }

    private void setView() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.wait));
        spnClass = view.findViewById(R.id.spnClass);
        spnTo = view.findViewById(R.id.spnTo);
        spnSelectTo = view.findViewById(R.id.spnSelectTo);
        submit = view.findViewById(R.id.submit);
        subject = view.findViewById(R.id.txtSubject);
        comment = view.findViewById(R.id.txtComment);
    }

    private void setSpinnerClass() {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_GYM_CLASS, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    String status = obj.getString("status");
                    // getString throws JSONException when the key is missing. A success reply must
                    // therefore carry "error" too, or the catch below shows an error toast.
                    String error = obj.getString("error");

                    Log.w("Status", status);

                    if (status.equals("1")) {
                        String r = obj.getString("result");
                        Log.w(TAG, r);
                        GymClassesList gymClassesList = parser.getClass(r);

                        int n = gymClassesList.getClasses().size();

                        // First two entries are the "None" and "All" choices
                        users = new User[n + 2];
                        // Example: with 3 classes the array has 5 slots. Positions 0 and 1 get ids
                        // "-1" and "-2", and positions 2 to 4 take classes 0 to 2.
                        for (int i = 0; i < n + 2; i++) {
                            if (i == 0) {
                                users[i] = new User();
                                users[i].setId(String.valueOf(-1));
                                users[i].setName("None");
                            } else if (i == 1) {
                                users[i] = new User();
                                users[i].setId(String.valueOf(-2));
                                users[i].setName("All");
                            } else {
                                users[i] = new User();
                                users[i].setId(gymClassesList.getClasses().get(i - 2).getId());
                                users[i].setName(gymClassesList.getClasses().get(i - 2).getClassName());
                            }
                        }
                        setUpSpinnerSpnClass();
                    } else {
                        Toast.makeText(activity, "Something getting wrong!", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed class request only logs and closes the dialog. No toast is shown, and
                // the class spinner keeps whatever it had.
                Log.w(TAG, "Error: " + volleyError.getMessage());
                dialog.dismiss();

            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the members of one role and fills the recipient spinner from them. role is the role
     * spinner's position, posted as "role".
     */
    private void setSpinnerTo(final int role) {
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_GYM_MEMBERS, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(s);
                    String status = obj.getString("status");
                    String error = obj.getString("error");

                    Log.w("Status", status);

                    if (status.equals("1")) {
                        String r = obj.getString("result");
                        Log.w(TAG, r);
                        GymMembersInfo info = parser.getGymMemberInfo(r);
                        int n = info.getMembers().size();

                        // No "All" entry below two members. Zero members gives an empty spinner,
                        // which fires no selection, so Recid stays empty.
                        if (n < 2) {
                            users = new User[n];
                            if (n == 1) {
                                users[0] = new User();
                                users[0].setId(info.getMembers().get(0).getId());
                                users[0].setName(info.getMembers().get(0).getName());
                            }
                        } else {
                            // "All" entry's id encodes the selected role
                            users = new User[n + 1];
                            for (int i = 0; i < n + 1; i++) {
                                if (i == 0) {
                                    users[i] = new User();
                                    // Example: role 0 (member) gives "-4", role 1 gives "-3", and
                                    // role 3 (administrator) gives "-1".
                                    users[i].setId(String.valueOf(role - 4));
                                    users[i].setName("All");
                                } else {
                                    users[i] = new User();
                                    users[i].setId(info.getMembers().get(i - 1).getId());
                                    users[i].setName(info.getMembers().get(i - 1).getName());
                                }
                            }
                        }
                        setUpSpinnerSpnTo();
                    } else {
                        Toasty.info(activity, "Something getting wrong!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.error(activity, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.w(TAG, "Error: " + volleyError.getMessage());
                dialog.dismiss();
                Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("role", String.valueOf(role));
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    private void setUpSpinnerSpnTo() {
        // A new adapter resets the selection to position 0, and that selection sets Recid again.
        // The recipient of the previous list goes with it.
        Recid = "";
        adapter = new UsersSpinnerAdapter(activity, R.layout.spinner_item, this.users);
        spnTo.setAdapter(adapter);
    }

    /**
     * The new adapter makes the spinner select position 0, so the class listener then sets classId
     * to "-1", the "None" entry.
     */
    private void setUpSpinnerSpnClass() {
        classAdapter = new UsersSpinnerAdapter(activity, R.layout.spinner_item, this.users);
        spnClass.setAdapter(classAdapter);
    }

    private void setSelectSpinner() {
        List<String> to = new ArrayList<>();
        to.add(getString(R.string.member));
        to.add(getString(R.string.staff_member));
        to.add(getString(R.string.accountant));
        to.add(getString(R.string.administrator));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, to);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spnSelectTo.setAdapter(dataAdapter);

        spnSelectTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An ArrayAdapter's item id is its position, so this passes 0 to 3 in the order
                // the roles were added above. Each change of role starts a fresh member request.
                setSpinnerTo((int) spnSelectTo.getSelectedItemId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Posts the message with whatever the spinners and text fields hold. Nothing is checked first,
     * so an empty Recid or subject is sent as an empty string.
     */
    private void sendMessage() {
        Log.w("compose Message", id + "," + Recid + "," + classId);
        // This text stays on the shared dialog, so member loads after a send also show
        // "Sending....".
        dialog.setMessage("Sending....");
        dialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Const.URL_COMPOSE_MESSAGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                Log.w("Status", s);

                try {
                    JSONObject obj = new JSONObject(s);
                    String status = obj.getString("status");
                    String error = obj.getString("error");

                    Log.w("Status", status);
                    if (status.equals("1")) {

                        // Only the text fields are cleared. The recipient and class stay selected
                        // for the next message.
                        subject.setText("");
                        comment.setText("");
                        Toasty.success(activity, "message sent successfully", Toast.LENGTH_LONG).show();
                    } else {
                        // A failure reply shows the server's own "error" text.
                        Toasty.error(activity, error, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toasty.error(activity, "Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure closes the dialog and tells the user.
                Log.w(TAG, "Error: " + volleyError.getMessage());
                dialog.dismiss();
                Toasty.warning(activity, "Error: Connection fail!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body after the request is queued,
                // so the text fields are read at that point.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("receiver", Recid);
                params.put("class", classId);
                params.put("sender_name", sender_name);
                params.put("subject", subject.getText().toString());
                params.put("msg_body", comment.getText().toString());
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }
}
