package SyreLio;

/**
 * Unlike the other models, its rules field has no SerializedName or Expose annotation.
 */
public class RulesData {
    private Rules[] rules;

    public Rules[] getRules() {
        return rules;
    }

    public void setRules(Rules[] rules) {
        this.rules = rules;
    }

    @Override
    public String toString()
    {
        StringBuilder arr= new StringBuilder("");
        for(int i=0;rules!=null && i<rules.length;i++){
            arr.append(rules[i].toString());
        }
        return "ClassPojo [rules = "+ arr.toString()+"]";
    }

}
