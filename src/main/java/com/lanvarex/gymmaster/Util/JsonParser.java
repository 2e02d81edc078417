/*
 * Converts JSON response bodies into the app's bean objects with Jackson, and one fee payment bean
 * back into JSON. Single-object readers map the whole body onto one bean; on a parse or mapping
 * failure they log at debug level and return null. List readers first open the body with org.json
 * and check its "status" string. Only for "1" do they hand the "result" array to Jackson as a
 * typed list, and a "0" status usually shows the body's "error" text as a toast through the stored
 * Context. Each method builds its own ObjectMapper per call, and apart from that Context and the
 * log tag nothing is kept between calls, so null is the only failure signal a caller receives.
 */
package com.lanvarex.gymmaster.Util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvarex.gymmaster.Bean.AccessrightItem;
import com.lanvarex.gymmaster.Bean.AccountantList;
import com.lanvarex.gymmaster.Bean.ActivityInfo;
import com.lanvarex.gymmaster.Bean.ActivityList;
import com.lanvarex.gymmaster.Bean.AssignWorkOut;
import com.lanvarex.gymmaster.Bean.CategoryInfo;
import com.lanvarex.gymmaster.Bean.ClassList;
import com.lanvarex.gymmaster.Bean.ClassSchedules;
import com.lanvarex.gymmaster.Bean.DashboardInfo;
import com.lanvarex.gymmaster.Bean.EditProfile;
import com.lanvarex.gymmaster.Bean.FeePaymentItem;
import com.lanvarex.gymmaster.Bean.GeneralSetting;
import com.lanvarex.gymmaster.Bean.GroupList;
import com.lanvarex.gymmaster.Bean.GroupMemberItem;
import com.lanvarex.gymmaster.Bean.GymClassesList;
import com.lanvarex.gymmaster.Bean.GymMembersInfo;
import com.lanvarex.gymmaster.Bean.InvoiceInfo;
import com.lanvarex.gymmaster.Bean.LevelsInfo;
import com.lanvarex.gymmaster.Bean.MeasurementData;
import com.lanvarex.gymmaster.Bean.MemberAttendance;
import com.lanvarex.gymmaster.Bean.MemberInfo;
import com.lanvarex.gymmaster.Bean.MemberPaymentInfo;
import com.lanvarex.gymmaster.Bean.MemberPersonalDetail;
import com.lanvarex.gymmaster.Bean.MemberProfile;
import com.lanvarex.gymmaster.Bean.MembershipTypeList;
import com.lanvarex.gymmaster.Bean.MesurInfo;
import com.lanvarex.gymmaster.Bean.MsgInboxInfo;
import com.lanvarex.gymmaster.Bean.NoticeDetails;
import com.lanvarex.gymmaster.Bean.NutritionSchedule;
import com.lanvarex.gymmaster.Bean.RegistrationDetail;
import com.lanvarex.gymmaster.Bean.Reservation;
import com.lanvarex.gymmaster.Bean.Staffmember;
import com.lanvarex.gymmaster.Bean.SubscriptionHistory;
import com.lanvarex.gymmaster.Bean.ViewWorkoutMonth;
import com.lanvarex.gymmaster.Bean.WorkoutViewInfo;
import com.lanvarex.gymmaster.Te.NutritionResultItem;
import com.lanvarex.gymmaster.Te.Result;
import com.lanvarex.gymmaster.Te.ResultItem;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * No method depends on an earlier call, so methods may run in any order on one instance. The only
 * setup is the Context handed to the constructor.
 */
public class JsonParser {
    /**
     * Read only by the list readers, to show toasts. The single-object readers and
     * ConvertPaymentInfo never touch it. Holding it keeps that Context reachable for as long as
     * this parser is.
     */
    private Context context;

    /**
     * Stores the Context as given. It is needed only when a list reader has a status message to
     * show.
     */
    public JsonParser(Context context) {
        this.context = context;
    }

    /**
     * Resolves to "JsonParser". The debug logs of the single-object readers go under this tag,
     * while most list readers print stack traces instead.
     */
    private final String TAG = JsonParser.class.getSimpleName();

    /**
     * With a default ObjectMapper, malformed text, a type mismatch, or a JSON field the bean does
     * not declare (unless the bean's annotations allow unknown fields) all reach the catch. A null
     * result therefore means the body did not fit MemberPaymentInfo, and the reason appears only
     * in the debug log.
     */
    public MemberPaymentInfo getPaymentInfo(String OBJECT_STRING) {
        MemberPaymentInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new MemberPaymentInfo();
            // The mapped object replaces the one built on the line above, so the caller always
            // gets the instance Jackson created.
            response = objectMapper.readValue(OBJECT_STRING, MemberPaymentInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Works in the opposite direction from getFeePayment: it writes the bean's properties as
     * indented JSON text. The pretty printer makes the output multi-line, which is still valid
     * JSON but larger than compact output.
     */
    public String ConvertPaymentInfo(FeePaymentItem feePaymentItem) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            String json = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(feePaymentItem);
            // Logs the complete payload, so every field of the payment item is visible in logcat
            // under "JSON_STRING".
            Log.d("JSON_STRING", "" + json);
            return json;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            // Null here means serialization failed, for example because a getter threw, or because
            // Jackson found no properties to write (its default treats an empty bean as an error).
            return null;
        }

    }

    /**
     * Same single-object contract as getPaymentInfo, with GymMembersInfo as the target. The root
     * of the body must map onto that bean.
     */
    public GymMembersInfo getGymMemberInfo(String OBJECT_STRING) {
        GymMembersInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new GymMembersInfo();
            response = objectMapper.readValue(OBJECT_STRING, GymMembersInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Maps the whole body onto DashboardInfo. Any failure is logged under TAG and becomes null, so
     * callers must null-check before reading fields.
     */
    public DashboardInfo getDashboardInfo(String OBJECT_STRING) {
        DashboardInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new DashboardInfo();
            response = objectMapper.readValue(OBJECT_STRING, DashboardInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Same pattern for MesurInfo. The root JSON value must map onto that class, or null comes
     * back.
     */
    public MesurInfo getMes(String OBJECT_STRING) {
        MesurInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new MesurInfo();
            response = objectMapper.readValue(OBJECT_STRING, MesurInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Reads one CategoryInfo from the full body. The status wrapper used by the list readers is
     * not inspected here, so whatever the bean declares must account for it.
     */
    public CategoryInfo getCategories(String OBJECT_STRING) {
        CategoryInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new CategoryInfo();
            response = objectMapper.readValue(OBJECT_STRING, CategoryInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Maps the body onto ViewWorkoutMonth, returning null and logging the exception text on any
     * mismatch.
     */
    public ViewWorkoutMonth getworkoutMonth(String OBJECT_STRING) {
        ViewWorkoutMonth response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new ViewWorkoutMonth();
            response = objectMapper.readValue(OBJECT_STRING, ViewWorkoutMonth.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Single-object read into ActivityInfo. Compare getActivity, which extracts a list of
     * ActivityList rows from the "result" array instead.
     */
    public ActivityInfo getActivityInfo(String OBJECT_STRING) {
        ActivityInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new ActivityInfo();
            response = objectMapper.readValue(OBJECT_STRING, ActivityInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Returns Jackson's result directly, without first building an instance, but behaves the same
     * way as its neighbours: the bean on success, null on any exception.
     */
    public MeasurementData getMeasurement(String OBJECT_STRING) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.readValue(OBJECT_STRING, MeasurementData.class);
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Overloads Object.getClass() by name only. Because it takes a String, it does not hide the
     * final no-argument getClass(), and a call reaches this method only when a body is passed.
     */
    public GymClassesList getClass(String OBJECT_STRING) {
        GymClassesList response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new GymClassesList();
            response = objectMapper.readValue(OBJECT_STRING, GymClassesList.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Maps the body onto MsgInboxInfo. A failure is visible only as a debug log line and a null
     * return.
     */
    public MsgInboxInfo getInboxMsg(String OBJECT_STRING) {
        MsgInboxInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new MsgInboxInfo();
            response = objectMapper.readValue(OBJECT_STRING, MsgInboxInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Single-object read into WorkoutViewInfo, with the same null-on-failure contract as the other
     * readers above.
     */
    public WorkoutViewInfo getWorkout(String OBJECT_STRING) {
        WorkoutViewInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new WorkoutViewInfo();
            response = objectMapper.readValue(OBJECT_STRING, WorkoutViewInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Maps the body onto LevelsInfo. The exception text goes to the debug log under TAG.
     */
    public LevelsInfo getLevels(String OBJECT_STRING) {
        LevelsInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new LevelsInfo();
            response = objectMapper.readValue(OBJECT_STRING, LevelsInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Reads the whole body as RegistrationDetail, returning null when Jackson cannot map it.
     */
    public RegistrationDetail getRegDetail(String OBJECT_STRING) {
        RegistrationDetail response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new RegistrationDetail();
            response = objectMapper.readValue(OBJECT_STRING, RegistrationDetail.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Single-object read into InvoiceInfo. No status check is made, so an error body either maps
     * onto the bean or yields null.
     */
    public InvoiceInfo getInvoiceInfo(String OBJECT_STRING) {
        InvoiceInfo response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new InvoiceInfo();
            response = objectMapper.readValue(OBJECT_STRING, InvoiceInfo.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Maps the body onto GeneralSetting, following the same catch-log-null path as its neighbours.
     */
    public GeneralSetting getSettingInfo(String OBJECT_STRING) {
        GeneralSetting response;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            response = new GeneralSetting();
            response = objectMapper.readValue(OBJECT_STRING, GeneralSetting.class);
            return response;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Catches only IOException, unlike the other single-object readers, which catch Exception.
     * Jackson's parse and mapping errors are IOExceptions and still give null, but any unchecked
     * exception thrown during mapping reaches the caller.
     */
    public Result getmembercategory(String OBJECT_STRING) {
        Result result;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            result = new Result();
            result = objectMapper.readValue(OBJECT_STRING, Result.class);
            return result;
        } catch (IOException e) {
            // Both prints the stack trace and logs the message under TAG, so this failure shows up
            // twice in logcat.
            e.printStackTrace();
            Log.d(TAG, "error" + e.toString());
            return null;
        }
    }

    /**
     * Follows the list path but never reads "error", so a body without that key still works. Any
     * status other than "1" returns null with no toast and no log.
     */
    public ArrayList<MemberInfo> getAllMember(String OBJECT_STRING) {
        try {
            // trim removes whitespace around the body before org.json parses it. A null body
            // throws at this point and lands in the catch, giving null.
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            // getString throws when "status" is absent, which also ends in the catch and a null
            // return.
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<MemberInfo> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                // The org.json array is turned back into text and parsed again by Jackson, because
                // only Jackson maps the element beans. The collection type supplies the element
                // class that erased generics cannot. Jackson builds an ArrayList for List, which
                // is what lets the result fit the declared ArrayList type.
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, MemberInfo.class));
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole body as one Staffmember, whereas getStaffmember reads a list of the same
     * bean from the "result" array of a status-wrapped body. Which one applies depends on the
     * response shape.
     */
    public Staffmember getstaffList(String OBJECT_STRING) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Staffmember staffmember = new Staffmember();
            staffmember = objectMapper.readValue(OBJECT_STRING, Staffmember.class);
            return staffmember;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Reads one FeePaymentItem, the same type ConvertPaymentInfo writes. The list form is
     * getFeePaymentList.
     */
    public FeePaymentItem getFeePayment(String OBJECT_STRING) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            FeePaymentItem feePaymentItem = new FeePaymentItem();
            feePaymentItem = objectMapper.readValue(OBJECT_STRING, FeePaymentItem.class);
            return feePaymentItem;
        } catch (Exception e) {
            Log.d(TAG, "Error" + e.toString());
            return null;
        }
    }

    /**
     * Reads "error" before checking the status, so that key must exist in every body, including
     * successful ones, or getString throws and null comes back. Example:
     * {"status":"1","error":"ok","result":[{..},{..}]} gives a two-element list;
     * {"status":"0","error":"No staff"} shows "No staff" as a short info toast and returns null; a
     * status of "2" returns null silently.
     */
    public ArrayList<Staffmember> getStaffmember(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<Staffmember> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, Staffmember.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                // Showing a toast needs a thread with a Looper. Elsewhere Android throws, and the
                // catch below turns that exception into a null return as well.
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers a non-"1" status, a parse failure and a missing key alike, so callers cannot
        // tell these apart except through the toast or logcat.
        return null;

    }

    /**
     * Same status-wrapped list contract as getStaffmember, with MembershipTypeList as the element
     * type.
     */
    public ArrayList<MembershipTypeList> getmembership(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<MembershipTypeList> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, MembershipTypeList.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Status-wrapped list read into GroupList rows. Only a "0" status produces a toast.
     */
    public ArrayList<GroupList> getGroupList(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<GroupList> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, GroupList.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Reads a list of FeePaymentItem from "result". Both "error" and "status" must be present, or
     * the method returns null.
     */
    public ArrayList<FeePaymentItem> getFeePaymentList(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<FeePaymentItem> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, FeePaymentItem.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Ignores "status" and "error" completely, so any body with a "result" array gives a list,
     * even one the server marked as failed. A missing or non-array "result" throws into the catch
     * and yields null.
     */
    public ArrayList<GroupMemberItem> getGroupMemberItem(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            ArrayList<GroupMemberItem> list = new ArrayList<>();
            ObjectMapper objectMapper = new ObjectMapper();
            list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                    objectMapper.getTypeFactory().constructCollectionType(List.class, GroupMemberItem.class));
            return list;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Status-wrapped list of MemberProfile. A profile read therefore arrives as a list, even when
     * the caller needs only its first element.
     */
    public ArrayList<MemberProfile> getViewMemberProfile(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<MemberProfile> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, MemberProfile.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same contract as getStaffmember, mapping "result" rows to MemberPersonalDetail.
     */
    public ArrayList<MemberPersonalDetail> getMemberpersonaldetail(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<MemberPersonalDetail> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, MemberPersonalDetail.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Toast behaviour differs from the other list readers. On success the "error" text is still
     * shown, as a long success toast, and any other status shows an error toast. Example:
     * {"status":"1","error":"Saved","result":[..]} shows "Saved" and then returns the list.
     */
    public ArrayList<MemberAttendance> getMemberAttendance(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<MemberAttendance> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, MemberAttendance.class));
                // The toast is queued before the list is returned, so it appears even if the
                // caller later discards the result.
                Toasty.success(context, errorMessage, Toast.LENGTH_LONG).show();
                return list;
            } else
                Toasty.error(context, errorMessage, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps "result" rows to ActivityList under the standard status wrapper, with an info toast for
     * status "0".
     */
    public ArrayList<ActivityList> getActivity(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<ActivityList> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, ActivityList.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Status-wrapped list of ClassList rows. It returns null for any non-"1" status and toasts
     * only on "0".
     */
    public ArrayList<ClassList> getClassList(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<ClassList> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, ClassList.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same list contract, with ClassSchedules as the element type. A missing "error" key fails the
     * whole read even when the status is "1".
     */
    public ArrayList<ClassSchedules> getClassSchedules(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<ClassSchedules> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, ClassSchedules.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Reads NoticeDetails rows from "result" once the status is "1". Otherwise it follows the
     * usual toast-or-null path.
     */
    public ArrayList<NoticeDetails> getNoticeDetails(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<NoticeDetails> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, NoticeDetails.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Status-wrapped list of AccountantList rows, handled exactly like getStaffmember.
     */
    public ArrayList<AccountantList> getAccountantList(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<AccountantList> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, AccountantList.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps "result" rows to Reservation. A non-array "result" throws inside Jackson's input step
     * and returns null.
     */
    public ArrayList<Reservation> getReservation(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<Reservation> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, Reservation.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same status-wrapped list contract, mapping rows to SubscriptionHistory.
     */
    public ArrayList<SubscriptionHistory> getSubscriptionHistory(String OBJECT_STRING) {
        try {

            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<SubscriptionHistory> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, SubscriptionHistory.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads EditProfile rows from "result". As with getViewMemberProfile, a single profile comes
     * back wrapped in a list.
     */
    public ArrayList<EditProfile> getEditProfile(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<EditProfile> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, EditProfile.class));
                return list;
            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Like getAllMember, it does not read "error" and shows no toast. It gives a list only for
     * status "1" and null otherwise.
     */
    public ArrayList<AssignWorkOut> getAssignWorkOut(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<AssignWorkOut> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, AssignWorkOut.class));
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same quiet contract as getAssignWorkOut, with NutritionSchedule as the element type.
     */
    public ArrayList<NutritionSchedule> getNutritionSchedule(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<NutritionSchedule> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, NutritionSchedule.class));
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the "result" array to ResultItem rows, with the same "0" toast behaviour as
     * getStaffmember.
     */
    public ArrayList<ResultItem> getDate(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<ResultItem> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, ResultItem.class));
                return list;

            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Status-wrapped list of NutritionResultItem, handled like getDate.
     */
    public ArrayList<NutritionResultItem> getNutritionResultItem(String OBJECT_STRING) {
        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                ArrayList<NutritionResultItem> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                list = objectMapper.readValue(jsonObject.getJSONArray("result").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, NutritionResultItem.class));
                return list;

            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Here "result" is a nested object rather than an array, and the rows sit in its "accessright"
     * array. Example: {"status":"1","error":"ok","result":{"accessright":[{..}]}} gives a
     * one-element list.
     */
    public ArrayList<AccessrightItem> getAccessMembers(String OBJECT_STRING) {

        try {
            JSONObject jsonObject = new JSONObject(OBJECT_STRING.trim());
            String errorMessage = jsonObject.getString("error");
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                // org.json's getString renders a nested object as its JSON text, which is why the
                // value can be parsed again two lines below.
                String result=jsonObject.getString("result");
                // Logs the raw nested text under the "SASASAs" tag.
                Log.d("SASASAs",""+result);
                // If "result" is an array or plain text rather than an object, this constructor
                // throws, and the method returns null through the catch.
                JSONObject object=new JSONObject(result);
                ArrayList<AccessrightItem> list = new ArrayList<>();
                ObjectMapper objectMapper = new ObjectMapper();
                // "accessright" must be present and an array. Otherwise getJSONArray throws, and
                // null is returned.
                list = objectMapper.readValue(object.getJSONArray("accessright").toString(),
                        objectMapper.getTypeFactory().constructCollectionType(List.class, AccessrightItem.class));

                return list;

            } else if (jsonObject.getString("status").equals("0")) {
                Toasty.info(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
