package SyreLio;

import k4.FieldMarker;
import k4.JsonName;

/**
 * Answer of getRules: the segment rules under the key data.
 */
public class AddRulesPojo {
    @FieldMarker
    @JsonName("data")
    private RulesData data;

    public RulesData getData() {
        return data;
    }

    public void setData(RulesData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + data + "]";
    }
}
