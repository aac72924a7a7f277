/*
 * Converts a Volley failure into a JSONApiError holding a code, a title and a German message text.
 * If the server sent a response, its HTTP status picks one of fixed entries. Otherwise the Volley
 * error type decides: timeouts and missing connections get code 0, and every other case gets 999.
 * Every branch assigns an error, so the result is never null.
 */
package de.dornevik.app.connection;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import de.dornevik.app.connection.json.JSONApiError;

public class APIErrorHandler {


    /**
     * Static and stateless, so it can be called from any response listener. The argument must be
     * non-null because its fields are read at once.
     */
    public static JSONApiError handleError(VolleyError volleyError) {

        JSONApiError error = null;

        // A response takes precedence over the error's type, so a ServerError or AuthFailureError
        // carrying a status code lands in the switch.
        if(volleyError.networkResponse != null){

            // Each listed status is kept as the code, with its standard reason phrase as the title
            // and a matching German text as the message.
            switch (volleyError.networkResponse.statusCode) {
                case 400:
                    error = new JSONApiError(400, "Bad Request", "Die Anfrage konnte nicht bearbeitet werden.");
                    break;
                case 401:
                    error = new JSONApiError(401,"Unauthorized", "Der Benutzer konnte nicht authentifiziert werden.");
                    break;
                case 403:
                    error = new JSONApiError(403, "Forbidden", "Diese Aktion ist für den Benutzer blockiert.");
                    break;
                case 404:
                    error = new JSONApiError(404, "Not Found", "Die Funktion/Datei existiert nicht.");
                    break;
                case 406:
                    error = new JSONApiError(406, "Not Acceptable", "Die Eingabe ist vom Server abgelehnt worden.");
                    break;
                case 409:
                    error = new JSONApiError(409, "Conflict", "Bei der Aktion ist es zu einem Konflikt gekommen.");
                    break;
                case 415:
                    error = new JSONApiError(415, "Unsupported Media Type", "Der Medientyp wird nicht unterstützt.");
                    break;
                case 429:
                    // 429 is the only entry whose text tells the user to try again later because a
                    // call limit was reached.
                    error = new JSONApiError(429, "Too Many Requests", "Die maximale Anzahl an Aufrufen wurde erreicht. Versuchen Sie es später erneut.");
                    break;
                case 500:
                    error = new JSONApiError(500, "Internal Server Error", "Es ist ein Fehler bei der Verarbeitung der Anfrage entstanden. Versuchen Sie es erneut.");
                    break;
                case 503:
                    error = new JSONApiError(503, "Service Unavailable", "Der Server ist aktuell nicht erreichbar. Versuchen Sie es später erneut.");
                    break;
                // An unlisted status, such as 502, is reported as code 500 with the title "Unknown
                // Error", so the real status is not kept in the result.
                default:
                    error = new JSONApiError(500, "Unknown Error", "Es ist ein unbekannter Fehler aufgetreten. Versuchen Sie es erneut.");
            }

        }
        else if(volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError){
            // Code 0 marks connectivity problems. The title comes from Volley's message and can be
            // null when no message was set.
            error = new JSONApiError(0, volleyError.getMessage(), "Bitte prüfen Sie Ihre Internetverbindung!");
        }
        else if(volleyError instanceof AuthFailureError){
            // In Volley, NoConnectionError is a subclass of NetworkError, so testing it earlier
            // routes it to code 0 instead of this chain. Every remaining type maps to code 999
            // with the same generic text.
            error = new JSONApiError(999,volleyError.getMessage(),"Unbekannter Fehler ist aufgetreten.");
        }
        else if(volleyError instanceof ServerError){
            error = new JSONApiError(999,volleyError.getMessage(),"Unbekannter Fehler ist aufgetreten.");
        }
        else if(volleyError instanceof NetworkError){
            error = new JSONApiError(999,volleyError.getMessage(),"Unbekannter Fehler ist aufgetreten.");
        }
        else if(volleyError instanceof ParseError){
            error = new JSONApiError(999,volleyError.getMessage(),"Unbekannter Fehler ist aufgetreten.");
        }
        else {
            // Catches any other VolleyError subtype with the same 999 result.
            error = new JSONApiError(999,volleyError.getMessage(),"Unbekannter Fehler ist aufgetreten.");
        }

        return error;
    }

}
