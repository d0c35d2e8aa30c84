package unnamed;

/**
 * The data source of a message list: pulls from the start ask for new data, the others for data.
 */
public interface FragmentLifecycle {

    boolean requestData();

    boolean requestNewData();
}
