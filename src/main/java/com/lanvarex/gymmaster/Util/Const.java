/*
 * Collects server endpoint addresses as public string fields, each the BASE prefix joined to a
 * script name. BASE comes from System.getProperty, which is not a compile-time constant, so every
 * field is computed at class initialization and read at run time rather than inlined into callers.
 * Setting gym.base after Const has loaded therefore changes nothing.
 */
package com.lanvarex.gymmaster.Util;

/**
 * Server endpoint addresses, each built from BASE when this class loads.
 */
public class Const {

    /**
     * Every endpoint is BASE plus a script name, so the trailing slash is what separates the path
     * from the name. Moving the server means changing only this line, or setting the system
     * property gym.base (as the tests do, to reach the stand-in backend on this machine).
     */
    private static final String BASE = System.getProperty("gym.base", "https://backend.example/webroot/nghome/");

    /**
     * Example: with gym.base set to a prefix ending in /api/, UPLOAD becomes that prefix followed
     * by upload.php; no separator is added here.
     */
    public static final String UPLOAD = BASE + "upload.php";

    public static final String DASHBOARD = BASE +"dashboard.php";
    public static final String MEASUREMENT = BASE +"measurements.php";


    public static final String URL_ACTIVITY =BASE+"ActivityList.php";

    public static final String URL_CATEGORIES = BASE +"activity.php";


    public static final String URL_GYM_MEMBERS= BASE +"gym_members.php";
    public static  final String URL_NOTICEDETAILS_LIST = BASE +"NoticeDetail.php";

    public static final String URL_LOGIN= BASE +"login.php";
    public static final  String URL_SIGNUP= BASE +"registration2.php";
    /**
     * Script names are joined exactly as written, case included, so Nutrition.php and activity.php
     * differ in capitalization and must match the server's file names.
     */
    public static final String URL_Nutrition = BASE + "Nutrition.php";
    public static final String URL_REG_DET = BASE +"registration_detail.php";
    public static final String URL_RESERVATION = BASE +"ReservationList.php";
    /**
     * Measurement screens use several scripts: this one to view, add_measurement to add,
     * measurement_edit to update and measurement_delete to remove.
     */
    public static final String URL_VIEW_MEASUREMENT = BASE +"view_measurement.php";

    public static  final String URL_WORKOUT_DATE = BASE +"workout_date_list.php";
    public static  final String URL_INSERT_PROFILE = BASE +"insert_profile.php";
    public static final String URL_EDITPROFILE= BASE +"EditProfile.php";
    public static  final String URL_MEMBERPERSONALDETAIL_LIST = BASE +"MemberView.php";

    public static final String URL_GYM_CLASS = BASE +"GymClassList.php";
    /**
     * workout_view.php here and workout_view1.php further down are separate scripts held in
     * separate fields.
     */
    public static  final String URL_WORKOUT_VIEW = BASE +"workout_view.php";

    public static final String URL_QR_SCAN =  BASE +"Qr_scan.php";

    public static final String URL_INVOICE = BASE +"invoice.php";
    public static final String URL_ClassSchedule_LISt = BASE +"Class_schedule_list.php";
    public static final String URL_MEMBERSHIP_LIST = BASE +"Membershiptypelist.php";

    public static final String URL_SENT_MESSAGE = BASE +"message_sent.php";
    public static final String URL_ADD_MEASUREMENT = BASE+"add_measurement.php";
    public static final String URL_UPDATE_MEASUREMENT = BASE+"measurement_edit.php";

    public static final String URL_VIEWMEMBERPROFILE_LIST = BASE +"MemberList.php";
    public static  final String URL_SETTING = BASE +"setting.php";
    public static final  String URL_PAYMENT_METHOD = BASE+"payment_method.php";
    public static final String URL_COMPOSE_MESSAGE = BASE+"message_compose.php";
    public static final String URL_INBOX_MESSAGE = BASE+"message_inbox.php";
    /**
     * Class_List.php is a separate script from Class_schedule_list.php and GymClassList.php.
     */
    public static  final String URL_ClassList = BASE+"Class_List.php";
    public static  final String URL_ASSIGN_WORKOUT =BASE+"AssigneWorkout.php";
    public static  final String  URL_UPDATE_WORKOUT = BASE+"update_workout.php";
    public static final String URL_ACCOUNTANT_LIST = BASE + "AccountantList.php";
    public static final String URL_MEMBERATTENDANCE =  BASE + "MemberAtendance.php";

    public static final String URL_ACCESSRIGHT = BASE + "Accessright.php";
    public static final String URL_WORKOUT_VIEW1 = BASE + "workout_view1.php";
    public static final String URL_ADD_WORKOUT = BASE + "add_workout.php";
    public static final String URL_DELETE_MEASUREMENT = BASE + "measurement_delete.php";
    public static final String URL_LEVELS = BASE + "levels.php";
    public static final String URL_FEE_PAYMENT = BASE + "fee_payment.php";
    public static final String URL_MESSAGE_DELETE = BASE + "message_delete.php";
    public static final String URL_ASSIGN = BASE + "assign.php";
    public static final String URL_CAT = BASE + "categories.php";
    public static final String URL_STK_PUSH = BASE + "stkpush.php";
    public static final String URL_GROUP_LIST = BASE + "GroupList.php";
    public static final String URL_MEMBER_CATEGORY = BASE + "member_category.php";
    public static final String URL_SUBSCRIPTIONHISTORY= BASE + "SubscriptionHistory.php";
    /**
     * A new endpoint is another field of the form BASE plus script name; because it is set at
     * class initialization, it follows any gym.base override.
     */
    public static final String URL_STAFF_LIST = BASE + "StaffList.php";

}
