package com.obvavo.retrofitwrapper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Base of response models: the envelope {Code, Error, Message}. The fields here are transient, because
 * subclasses declare the fields named Code, Error and Message themselves and Gson refuses two fields with
 * the same name. When this class itself is parsed (WebRequest.getBaseResponsePojo) the adapter below
 * reads those keys. The adapter is not inherited, so subclasses are parsed by plain reflection.
 */
@JsonAdapter(WebServiceBaseResponseModel.EnvelopeDeserializer.class)
public class WebServiceBaseResponseModel extends BaseModel {
    /**
     * Transient so Gson's reflection skips these fields. The adapter fills them through the
     * setters.
     */
    private transient int code;
    /**
     * A reply without the flag counts as an error, as in the subclasses.
     */
    private transient boolean error = true;
    private transient String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    static class EnvelopeDeserializer implements JsonDeserializer<WebServiceBaseResponseModel> {

        @Override
        public WebServiceBaseResponseModel deserialize(JsonElement json, Type typeOfT,
                                                       JsonDeserializationContext context) {
            // Arrays and primitives fail as a JsonSyntaxException, like any other bad response.
            if (!json.isJsonObject()) {
                throw new JsonSyntaxException("Expected a JSON object but was " + json);
            }
            JsonObject object = json.getAsJsonObject();
            WebServiceBaseResponseModel model = new WebServiceBaseResponseModel();
            try {
                // A missing key, or one that is null, an object or an array, keeps the default:
                // code 0, error true, message null.
                if (isValue(object, "Code")) {
                    model.setCode(object.get("Code").getAsInt());
                }
                if (isValue(object, "Error")) {
                    // A value that is not a boolean, such as 1 or "yes", reads as false, which
                    // means no error.
                    model.setError(object.get("Error").getAsBoolean());
                }
                if (isValue(object, "Message")) {
                    model.setMessage(object.get("Message").getAsString());
                }
            } catch (RuntimeException e) {
                // getAsInt on a non-number, e.g. "abc", throws here. Wrapping makes it surface as
                // a parse failure.
                throw new JsonSyntaxException(e);
            }
            return model;
        }

        private boolean isValue(JsonObject object, String key) {
            return object.has(key) && object.get(key).isJsonPrimitive();
        }
    }
}
