package SyreLio;

import k4.FieldMarker;
import k4.JsonName;

/**
 * Answer of getApiDetails and getVersion: the app's settings under the key data.
 */
public class MyPojo {
    @FieldMarker
    @JsonName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + data + "]";
    }
}
