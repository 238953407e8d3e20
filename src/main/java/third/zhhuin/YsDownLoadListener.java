/*
 * Receives each YsAdDownload result: the verified file on success, an error text on failure.
 */
package third.zhhuin;

import java.io.File;
import java.util.HashMap;

public interface YsDownLoadListener {
	void onSuccess(int currentDownloadCount, int type, String md5, File targetFile, HashMap hashMap);
	void onFailure(int currentDownloadCount, int type, String md5, String errInfo, HashMap hashMap);
}
