/*
 * Keeps a rolling list of fault records as a JSON array in a text file, through one shared
 * instance returned by get(). Each int-based save overload fills an AbnormaRecord and passes it to
 * save(AbnormaRecord). That method reloads the list with Gson, sorts it newest first, drops the
 * oldest entry when the list is full and appends the new record. getLast and getAll parse the file
 * that save loads anew on each call and keep no list in memory.
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.AbnormaRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FaultManager {
	private static final String TAG = FaultManager.class.getSimpleName();
	/**
	 * Cap on stored records. save trims one entry when the loaded list holds this many or more, so
	 * a list of 20 is still 20 after a save.
	 */
	private static final int MAX_RECORD = 20;
	
	private FaultManager(){
		
	}
	
	/**
	 * The JVM initializes this holder class only once, on the first call to get(), so exactly one
	 * FaultManager is created.
	 */
	private static class HOLDER {
		private static final FaultManager faultManager = new FaultManager();
	}
	
	public static FaultManager get(){
		return HOLDER.faultManager;
	}
	
	/**
	 * The three int-based overloads differ only in which fields they set; a field they skip keeps
	 * whatever AbnormaRecord.create() gave it. errorCode is stored as decimal text, e.g. 105
	 * becomes "105", and getAll parses it back with Integer.valueOf.
	 */
	public void save(int cabinetId,int errorCode,String error){
		AbnormaRecord abnormaRecord = AbnormaRecord.create();
		abnormaRecord.setCabinetId(cabinetId);
		abnormaRecord.setErrorCode(errorCode+"");
		abnormaRecord.setError(error);
		save(abnormaRecord);
	}
	
	public void save(int cabinetId,int errorCode,String error,String slot){
		AbnormaRecord abnormaRecord = AbnormaRecord.create();
		abnormaRecord.setCabinetId(cabinetId);
		abnormaRecord.setErrorCode(errorCode+"");
		abnormaRecord.setError(error);
		abnormaRecord.setSlot(slot);
		save(abnormaRecord);
	}
	
	public void save(int errorCode,String error){
		AbnormaRecord abnormaRecord = AbnormaRecord.create();
		abnormaRecord.setErrorCode(errorCode+"");
		abnormaRecord.setError(error);
		save(abnormaRecord);
	}
	
	/**
	 * Reads, modifies and writes the whole file. Empty content starts a one-record list; otherwise
	 * the parsed list is sorted, trimmed and extended, then serialized again in full.
	 */
	public void save(AbnormaRecord abnormaRecord){
		TcnLog.getInstance().LoggerInfo("ComponentBase", TAG,"", "\u5b58\u50a8\u6545\u969c\u4fe1\u606f\uff1aabnormaRecord ="+abnormaRecord.toString());
		List<AbnormaRecord> abnormaRecords = new ArrayList<>();
		
		String fileName = "/abnormaRecord/abnormaRecordErrorNew.txt";
		// 加载异常记录的数据
		String content = FileUtils.loadFromSDFile(fileName);
		if (TextUtils.isEmpty(content)) {
			// empty
			abnormaRecords = new ArrayList<>();
			abnormaRecords.add(abnormaRecord);
		} else {
			// If parsing throws, or returns null so that size() below throws, the list is started
			// again with only the new record.
			abnormaRecords = null;
			try {
				Gson gson = new Gson();
				abnormaRecords = gson.fromJson(content, new TypeToken<ArrayList<AbnormaRecord>>(){}.getType());
				if (abnormaRecords != null && !abnormaRecords.isEmpty()) {
					// 倒排
					Collections.sort(abnormaRecords, new Comparator<AbnormaRecord>() {
						@Override
						public int compare(AbnormaRecord record1, AbnormaRecord record2) {
							return Long.compare(record2.getTime(), record1.getTime());
						}
					});
				}
				
				// 只保留最近MAX_RECORD条
				if(abnormaRecords.size()>=MAX_RECORD) {
					// Removes one record only. Example: 20 loaded, the oldest is dropped leaving
					// 19, and the add makes 20 again.
					abnormaRecords.remove(abnormaRecords.size()-1);
				}
				
				// The new record goes after the sorted ones rather than at the head, so it ends up
				// last in the saved array, the position getLast reads.
				abnormaRecords.add(abnormaRecord);
			} catch (Exception e) {
				abnormaRecords = new ArrayList<>();
				abnormaRecords.add(abnormaRecord);
			}
		}
		
		if (abnormaRecords != null) {
			Gson gs = new Gson();
			String abnormaRecordsStr = gs.toJson(abnormaRecords);
			try {
				// Serialization and write errors are only printed; the caller gets no signal that
				// the record was not stored.
				FileUtils.writeErrorFile("/abnormaRecordErrorNew.txt", abnormaRecordsStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the final element of the stored array, the position save appends to. Returns null
	 * when parsing throws, yields null or yields an empty list.
	 */
	public AbnormaRecord getLast(){
		String fileName = "/abnormaRecord/abnormaRecordErrorNew.txt";
		// 加载异常记录的数据
		String content = FileUtils.loadFromSDFile(fileName);
		List<AbnormaRecord> abnormaRecords =null;
		try {
			Gson gson = new Gson();
			abnormaRecords = gson.fromJson(content, new TypeToken<ArrayList<AbnormaRecord>>(){}.getType());
		} catch (Exception e) {

		}
		if(abnormaRecords == null || abnormaRecords.isEmpty()){
			return null;
		}
		return abnormaRecords.get(abnormaRecords.size()-1);
	}

	/**
	* @Description: 获取所有故障码大于0的记录（最新的在前）
	*/
	public List<AbnormaRecord> getAll() {
	    // Always returns a new list, which is empty when the file cannot be parsed or holds no
	    // records.
	    List<AbnormaRecord> resultAbnormaRecords = new ArrayList<>();
	    
	    // 过滤故障
        String fileName = "/abnormaRecord/abnormaRecordErrorNew.txt";
        // 加载异常记录的数据
        String content = FileUtils.loadFromSDFile(fileName);
        List<AbnormaRecord> abnormaRecords =null;
        try {
            Gson gson = new Gson();
            abnormaRecords = gson.fromJson(content, new TypeToken<ArrayList<AbnormaRecord>>(){}.getType());
        } catch (Exception e) {

        }
        if(abnormaRecords == null || abnormaRecords.isEmpty()){
            return resultAbnormaRecords;
        }
        for(AbnormaRecord abnormaRecord :abnormaRecords){
            // Integer.valueOf throws NumberFormatException for a null or non-numeric code, and
            // getAll does not catch it. Codes of 0 or below are dropped.
            int code = Integer.valueOf(abnormaRecord.getErrorCode());
            if(code>0){
                resultAbnormaRecords.add(abnormaRecord);
            }
        }

        // Sorted by time, newest first; records of the same time keep the latest save first.
        Collections.reverse(resultAbnormaRecords); 
        // Collections.sort is stable, so the reverse above decides ties. Example: records stored
        // as A(t=5) then B(t=5) become B, A and stay in that order after sorting.
        Collections.sort(resultAbnormaRecords, new Comparator<AbnormaRecord>() {
            @Override
            public int compare(AbnormaRecord record1, AbnormaRecord record2) {
                return Long.compare(record2.getTime(), record1.getTime());
            }
        });
	    
	    
	    return resultAbnormaRecords;
	}
	
	/**
	 * Filters the newest-first list from getAll by exact cabinet id, keeping its order. Clearing
	 * the intermediate list affects nothing else, since getAll built it for this call.
	 */
	public List<AbnormaRecord> getAll(int cabinetId){
	    List<AbnormaRecord> abnormaRecords = getAll();
	    List<AbnormaRecord> resultAbnormaRecords = new ArrayList<>();
        if (abnormaRecords != null) {
            for (AbnormaRecord record : abnormaRecords) {
                if(record.getCabinetId() == cabinetId) {
                    resultAbnormaRecords.add(record);
                }
            }
            
            abnormaRecords.clear();
        }
        
        return resultAbnormaRecords;
	}
}
