/*
 * DataProvider calls writeData before it connects, then readData and onDataLoaded on a 200 reply,
 * or onLoadError otherwise.
 */
package gn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What a data provider's download reads and whom it tells. A callback that writes a body has it
 * posted; the update interval is how long its data stays fresh.
 */
public abstract class DataLoadCallback {

    public abstract Object readData(InputStream stream, String charsetName) throws Exception;

    public abstract void onDataLoaded(Object data, ResponseInfo status);

    public abstract void onLoadError(ResponseInfo status);

    public long getUpdateInterval() {
        return 0L;
    }

    /**
     * Writes nothing by default, so the request carries no body.
     */
    public void writeData(OutputStream stream) throws IOException {
    }
}
