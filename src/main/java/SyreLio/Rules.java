package SyreLio;

import k4.FieldMarker;
import k4.JsonName;

/**
 * One segment entry made of label, status and URL, all held as text with no checks.
 */
public class Rules
{
    @JsonName("segment-status")
    @FieldMarker
    private String segment_status;
    @JsonName("segment-label")
    @FieldMarker
    private String segment_label;

    public String getSegment_label() {
        return segment_label;
    }

    public String getSegment_status() {
        return segment_status;
    }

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
     * Declared after its accessors, but it carries its own JsonName and FieldMarker just like the
     * other two fields.
     */
    @JsonName("segment-url")
    @FieldMarker
    private String segment_url;

    @Override
    public String toString()
    {
        return "ClassPojo [segment-status = "+segment_status+", segment-label = "+segment_label+", segment-url = "+segment_url+"]";
    }
}
