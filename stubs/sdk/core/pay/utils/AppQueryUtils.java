// Stand-in for the core pay SDK: the activities that view a uri, less black-listed packages.
package sdk.core.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppQueryUtils {
    public static List<ResolveInfo> queryActivities(Context context, String uri, List<String> blackList) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> result = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (blackList == null || !blackList.contains(info.activityInfo.packageName)) {
                result.add(info);
            }
        }
        return result;
    }
}
