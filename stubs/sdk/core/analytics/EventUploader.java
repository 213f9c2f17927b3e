// Stand-in for the core analytics SDK's uploader. There is no collector server here: an upload
// takes the waiting events out of the store, logs them with the portal and the host, and hands
// them to the debug toasts.
package sdk.core.analytics;

import com.talnero.upload.BeylaEventUtil;

import java.util.List;

import sdk.core.analytics.model.Event;
import sdk.core.analytics.store.EventStore;
import sdk.core.common.log.Logger;

public class EventUploader {
    private static final String TAG = "EventUploader";
    private static final EventUploader INSTANCE = new EventUploader();
    private volatile String host = "prod";

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void upload(String portal) {
        List<Event> events = EventStore.getInstance().takeAll();
        if (events.isEmpty()) {
            return;
        }
        Logger.d(TAG, "upload " + events.size() + " events, portal=" + portal + ", host=" + host);
        BeylaEventUtil.showToastForTestUpload(events);
    }
}
