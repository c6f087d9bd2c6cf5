package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps one text field. The hyphenated key stays in SerializedName, so renaming the Java field leaves
 * the key string unchanged.
 */
public class Advertisement {
    @SerializedName("advertisement-status")
    @Expose
    private String advertisement_status;

    public String getAdvertisement_status ()
    {
        return advertisement_status;
    }

    public void setAdvertisement_status (String advertisement_status)
    {
        this.advertisement_status = advertisement_status;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [advertisement-status = "+advertisement_status+"]";
    }
}
