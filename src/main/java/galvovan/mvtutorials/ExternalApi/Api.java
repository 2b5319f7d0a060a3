/*
 * Holds the server endpoint URLs as public static strings, built once when the class is first
 * initialized. Two hosts come from system properties with fallback defaults. A v1 and a v2 base
 * path are derived from api_host, and each endpoint appends a script name to one of them. The v2
 * fields, suffixed _clg, mirror the v1 ones script by script. Because each string is concatenated
 * at initialization, assigning a new api_host or server afterwards does not change the derived
 * fields. Declaration order matters, since each base must be initialized before the fields that
 * use it.
 */
package galvovan.mvtutorials.ExternalApi;

public class Api {

// Hosts are settings: -Dschool.api.host and -Dschool.server point a run at another machine.
public static String api_host = System.getProperty("school.api.host", "https://school-api.example");
/**
 * Used by NewPayment_clg alone in this class.
 */
public static String server = System.getProperty("school.server", "http://203.0.113.10:7777");

/**
 * For example, login_url becomes api_host + "/portal/studentapi/v1/login.php".
 */
public static String base_url = api_host + "/portal/studentapi/v1/";
/**
 * Lives under includes, outside the v1 path, so it is built from api_host directly.
 */
public static String forgot_password = api_host + "/portal/studentapi/includes/ForgotPassword.php";

    public static String login_url = base_url+"login.php";
    public static String tpayment =  base_url+"tpayment.php";
    public static String notice_url_pagi =  base_url+"NoticeBoardPagination.php";
    public static String events_url =  base_url+"Events.php";
    public static String timetable_url =  base_url+"TimeTable.php";
    public static String feeshistory_url =  base_url+"feesHistory.php";
    public static String unpaid =  base_url+"unpaid_fee.php";
    public static String absenthistory_url =  base_url+"Attandance.php";
    public static String setting_url =  base_url+"Setting.php";
    public static String all_exam_list =  base_url+"Exams.php";
    public static String to_give_exam =  base_url+"GiveExam.php";
    public static String gcmAPI =  base_url+"UpdateGcm.php";
    public static String changePass =  base_url+"ChangePassword.php";
    public static String deleteRegisterdMobile =  base_url+"DeleteRegisterMobile.php";
    public static String allresult =  base_url+"Result.php";
    public static String video =  base_url+"Video.php";
    public static String paymentUrl =  base_url+"payment.php";
    /**
     * An absolute URL not derived from api_host, so the host property does not move it.
     */
    public static String NewPayment =  "https://payments-portal.example/studentpanel/studentapi/payment/";
    public static String generate_result =  base_url+"GenerateResult.php";
    public static String session_update =  base_url+"updatesession.php";
    public static String teacherlist =  base_url+"teacherlist.php";
    public static String message =  base_url+"fetchteacherchats.php";
    public static String sendmessage =  base_url+"SendMessage.php";
    public static String sendtextmessage =  base_url+"SendTextMessage.php";
    public static String sendPDFmessage =  base_url+"SendPdf.php";
    public static String bustracking =  base_url+"BusTracking.php";
    public static String ChatRoomMessageCount=base_url+"CheckMessageCount.php";
    public static String NoticeRoomMessageCount=base_url+"CheckNoticeCount.php";

/**
 * Same layout as the v1 group; notice_url_clg is the one v2 endpoint with no v1 field of the same
 * script.
 */
public static String base_url_clg = api_host + "/portal/studentapi/v2/";

    public static String login_url_clg = base_url_clg +"login.php";
    public static String tpayment_clg =  base_url_clg +"tpayment.php";
    public static String notice_url_clg =  base_url_clg +"NoticeBoard.php";
    public static String notice_url_pagi_clg =  base_url_clg +"NoticeBoardPagination.php";
    public static String events_url_clg =  base_url_clg +"Events.php";
    public static String timetable_url_clg =  base_url_clg +"TimeTable.php";
    public static String feeshistory_url_clg =  base_url_clg +"feesHistory.php";
    public static String unpaid_clg =  base_url_clg +"unpaid_fee.php";
    public static String absenthistory_url_clg =  base_url_clg +"Attandance.php";
    public static String setting_url_clg =  base_url_clg +"Setting.php";
    public static String all_exam_list_clg =  base_url_clg +"Exams.php";
    public static String to_give_exam_clg =  base_url_clg +"GiveExam.php";
    public static String gcmAPI_clg =  base_url_clg +"UpdateGcm.php";
    public static String changePass_clg =  base_url_clg +"ChangePassword.php";
    public static String deleteRegisterdMobile_clg =  base_url_clg +"DeleteRegisterMobile.php";
    public static String allresult_clg =  base_url_clg +"Result.php";
    public static String video_clg =  base_url_clg +"Video.php";
    public static String paymentUrl_clg =  base_url_clg +"payment.php";
    /**
     * Built from server, not base_url_clg, giving server + "/school/student/payment/".
     */
    public static String NewPayment_clg =  server + "/school/student/payment/";
    public static String generate_result_clg =  base_url_clg +"GenerateResult.php";
    public static String session_update_clg =  base_url_clg +"updatesession.php";
    public static String teacherlist_clg =  base_url_clg +"teacherlist.php";
    public static String message_clg =  base_url_clg +"fetchteacherchats.php";
    public static String sendmessage_clg =  base_url_clg +"SendMessage.php";
    public static String sendtextmessage_clg =  base_url_clg +"SendTextMessage.php";
    public static String sendPDFmessage_clg =  base_url_clg +"SendPdf.php";
    public static String bustracking_clg =  base_url_clg+"BusTracking.php";
    public static String ChatRoomMessageCount_clg=base_url_clg+"CheckMessageCount.php";
    public static String NoticeRoomMessageCount_clg=base_url_clg+"CheckNoticeCount.php";

}
