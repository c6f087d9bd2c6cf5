package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of getRules: the segment rules under the key data.
 */
public class AddRulesPojo {
    @Expose
    @SerializedName("data")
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
