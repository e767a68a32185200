package app.pip.host;

/**
 * Host of the PIP frame strip; the click listener casts it back to PIPActivity.
 */
public interface PipHost {
}
