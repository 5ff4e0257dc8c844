package eu.inmite.prj.comp.backup;

// this class can hold parameters that each backup task can send to it's parent process
// using publishProgress method.
public class ProgressParams {
	/**
	 * The receiver of publishProgress picks its handling by this type.
	 */
	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_TITLE = 1;
	public static final int TYPE_TOAST_MESSGE = 2;
	public static final int TYPE_FAILURE = 3;

	private int type;
	private String message = null;
	private String reason;

	/**
	 * With this constructor the reason stays null.
	 */
	public ProgressParams(int type, String msg) {
		this.type = type;
		this.message = msg;
	}

	public ProgressParams(int type, String msg, String reason) {
		this.type = type;
		this.message = msg;
		this.reason = reason;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only TYPE_FAILURE counts as a failure; the other types are plain messages.
	 */
	public boolean isFailure() {
		return type == TYPE_FAILURE;
	}

	public String getReason() {
		return reason;
	}
}
