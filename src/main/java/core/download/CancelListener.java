package core.download;

/**
 * Set on a task by its callers; a download here is never cancelled, so it is never called.
 */
public interface CancelListener {
}
