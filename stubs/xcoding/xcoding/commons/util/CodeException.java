/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.util;

/** A failure reported by a server as a result code and description, optionally with the parsed reply. */
public class CodeException extends Exception {
    private final String code;
    private Object data;

    public CodeException(String code, String description) {
        super(description);
        this.code = code;
    }

    public CodeException(String code, String description, Throwable cause) {
        super(description, cause);
        this.code = code;
    }

    public CodeException(String code, String description, Object data) {
        super(description);
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
