/*
 * Exception that carries the list of required fields missing while decoding a type. One
 * constructor builds the message from the list and serial name; the other takes a ready message
 * and a cause.
 */
package app.serialization.errors;

import kotlinx.serialization.SerializationException;

import java.util.ArrayList;
import java.util.List;

public final class MissingFieldsException extends SerializationException {
    public final List missingFields;

    public MissingFieldsException(String serialName, ArrayList missingFields) {
        // Exactly one field gives the singular wording, such as "Field 'id' is required…". Any
        // other count uses the plural form with the list's text, such as [a, b].
        super(missingFields.size() == 1
                ? "Field '" + missingFields.get(0) + "' is required for type with serial name '" + serialName + "', but it was missing"
                : "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing",
            null);
        // The message is already built by this point, so a null serial name fails only here.
        serialName.getClass();
        this.missingFields = missingFields;
    }

    public MissingFieldsException(List missingFields, String message, MissingFieldsException cause) {
        super(message, cause);
        missingFields.getClass();
        this.missingFields = missingFields;
    }
}
