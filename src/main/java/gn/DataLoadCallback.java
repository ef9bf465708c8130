package gn;

import java.io.InputStream;

/** What a data provider's download reads and whom it tells. */
public abstract class DataLoadCallback {

    public abstract Object readData(InputStream stream, String charsetName) throws Exception;

    public abstract void onDataLoaded(Object data, ResponseInfo status);

    public abstract void onLoadError(ResponseInfo status);
}
