package SyreLio;

import k4.FieldMarker;
import k4.JsonName;

/**
 * Wraps one text field. The hyphenated key stays in JsonName, so renaming the Java field leaves
 * the key string unchanged.
 */
public class Advertisement {
    @JsonName("advertisement-status")
    @FieldMarker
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
