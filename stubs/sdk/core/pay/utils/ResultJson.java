// Stand-in for the core pay SDK: builds the JSON string answered to the web page.
package sdk.core.pay.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultJson {
    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public String build() {
            return json.toString();
        }
    }
}
