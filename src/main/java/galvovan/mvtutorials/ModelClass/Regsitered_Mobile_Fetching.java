/*
 * Pairs a gcm_id string with a device name, both set by the constructor and each replaceable
 * through its own setter with no checks.
 */
package galvovan.mvtutorials.ModelClass;

public class Regsitered_Mobile_Fetching {
    String gcm_id;
    String device_name;

    /**
     * Both values are stored as given, null included.
     */
    public Regsitered_Mobile_Fetching(String gcm_id, String device_name) {
        this.gcm_id = gcm_id;
        this.device_name = device_name;
    }

    public String getGcm_id() {
        return gcm_id;
    }

    public void setGcm_id(String gcm_id) {
        this.gcm_id = gcm_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
