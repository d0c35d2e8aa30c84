package unnamed;

/**
 * The other name of UIEventHandler.
 */
public interface MessageListener extends UIEventHandler {
}
