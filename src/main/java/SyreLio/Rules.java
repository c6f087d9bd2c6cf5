/*
 * Maps one element of the rules array held by RulesData: a segment status, label and URL, each
 * read as a string from its hyphenated JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rules
{
    @SerializedName("segment-status")
    @Expose
    private String segment_status;
    @SerializedName("segment-label")
    @Expose
    private String segment_label;

    public String getSegment_label() {
        return segment_label;
    }

    public String getSegment_status() {
        return segment_status;
    }

    /**
     * Returns segment_url, which is declared further down; Java lets methods use fields declared
     * later in the class, so this reads the same field Gson fills.
     */
    public String getSegment_url() {
        return segment_url;
    }

    public void setSegment_label(String segment_label) {
        this.segment_label = segment_label;
    }

    public void setSegment_status(String segment_status) {
        this.segment_status = segment_status;
    }

    public void setSegment_url(String segment_url) {
        this.segment_url = segment_url;
    }

    /**
     * Declared after its accessors, but it carries its own SerializedName and Expose just like the
     * other two fields.
     */
    @SerializedName("segment-url")
    @Expose
    private String segment_url;

    @Override
    public String toString()
    {
        return "ClassPojo [segment-status = "+segment_status+", segment-label = "+segment_label+", segment-url = "+segment_url+"]";
    }
}
