/*
 * Keeps two running-total files on external storage, one for payouts and one for received cash,
 * each holding a JSON array with one record per CashType. Each add call reads the whole file, adds
 * the new amount to the first record whose CashType matches, or appends a new record if none
 * matches. It then rewrites the file in full. Every path is rebuilt from the storage root found by
 * getExternalStorageDirectory, so each read or write looks that root up again.
 */
package com.tallanor.tools.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.PayoutBean;
import com.tallanor.tools.bean.ReceiveCashBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

/**
 * 工具类
 */
public class FileMdbUtility {
	//支付方式出货统计文件
	public static final String FILENAME_LOCAL_PAYOUTCASHINFO_TOTAL = "PayOutCashInfoTotal.txt";
	//硬币投币纸币投币文件
	public static final String FILENAME_LOCAL_PAYRECEIVECASHINFO_TOTAL = "ReceviCashInfoTotal.txt";
	
	/**data*/
	public static final String FOLDER_LOCAL_DATA = "/MachineData/Local";

	private static final String PATH_SDCARD = "/mnt/sdcard";
	
	/**
	 * Returns true only when the updated array was written; false for a null bean, a failed write
	 * or an exception while building the new record.
	 */
	public static boolean addPayout(PayoutBean bean){
		if(bean==null){
			return false;
		}
		//存储总金额
		BigDecimal mBigDecimalTotalAmount = new BigDecimal("0");
		//存储的金额
		BigDecimal mBigDecimal = new BigDecimal("0");
		boolean bRet = false;
		JsonArray jsonArray = null;
		
		// A non-numeric bean amount leaves the total at 0, so a matching record keeps its stored
		// amount and only its TradeNo changes.
		if(TcnUtility.isDigital(bean.getAmount()) || TcnUtility.isContainDeciPoint(bean.getAmount())){
			mBigDecimal = new BigDecimal(bean.getAmount());
			mBigDecimalTotalAmount = mBigDecimalTotalAmount.add(mBigDecimal);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addPayout", "mBigDecimalTotalAmount: "+mBigDecimalTotalAmount);
		}
		//从本地文件中读出来的 支付方式出货统计内容
		String strInfoPayOutTotal = readFile(FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYOUTCASHINFO_TOTAL);
		
		try{
			//存在文件 则先读出来
			if(!TextUtils.isEmpty(strInfoPayOutTotal)&&strInfoPayOutTotal.length()>5){
				strInfoPayOutTotal = strInfoPayOutTotal.trim();
				// If parsing throws, the outer catch swallows it and jsonArray stays null, so the
				// fallback below writes a new array holding only this bean's record.
				jsonArray = new JsonParser().parse(strInfoPayOutTotal).getAsJsonArray();
				//查找相同支付方式的记录
				if(jsonArray!=null&&jsonArray.size()>0){
					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
						if(jsonObject!=null&&jsonObject.has("CashType")){
							String cashType = jsonObject.get("CashType").getAsString();
							// Records match only when both CashType values are non-empty and
							// equal; a bean with an empty CashType never matches and always adds a
							// new record.
							if(!TextUtils.isEmpty(cashType)&&!TextUtils.isEmpty(bean.getCashType())&&cashType.equals(bean.getCashType())){
								try{
									//金额相加后更新
									if(jsonObject.has("Amount")){
										String strAmount = jsonObject.get("Amount").getAsString();
										if(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount)){
											mBigDecimal = new BigDecimal(strAmount);
											// BigDecimal keeps the larger scale. For example, a
											// bean amount of "1.5" plus a stored "3.50" is saved
											// as "5.00".
											mBigDecimalTotalAmount = mBigDecimalTotalAmount.add(mBigDecimal);
											jsonObject.addProperty("Amount", mBigDecimalTotalAmount.toString());
											jsonObject.addProperty("TradeNo", bean.getTradeNo());
										}
									}
									// append=false truncates the file, so the whole array is
									// rewritten with the updated record in place. Only the first
									// matching record is changed, because the method returns right
									// after.
									bRet = saveData(false, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYOUTCASHINFO_TOTAL, jsonArray.toString());
								}catch(Exception e){
									bRet = false;
								}
								
								return bRet;
							}
						}
					}
				}
			}
		}catch(Exception e){
		}
		//未找到相同支付方式的记录时新增一条
		try{
			if(jsonArray==null){
				jsonArray = new JsonArray();
			}
			
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("CashType", bean.getCashType());
			jsonObject.addProperty("TradeNo", bean.getTradeNo());
			// The new record stores the bean's amount string as given, even if it failed the
			// numeric check above.
			jsonObject.addProperty("Amount", bean.getAmount());
			jsonArray.add(jsonObject);
			
			bRet = saveData(false, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYOUTCASHINFO_TOTAL, jsonArray.toString());
			
		}catch(Exception e){
			return false;
		}
		
		return bRet;
	}

	
	/**
	 * Same read-add-rewrite flow as addPayout, but on the receive file. If an exception occurs
	 * inside the matching branch, bRet keeps its earlier value of false.
	 */
	public static boolean addReceive(ReceiveCashBean bean){
		if(bean==null)
			return false;
		
		//存储总金额
		BigDecimal mBigDecimalTotalAmount = new BigDecimal("0");
		//存储的金额
		BigDecimal mBigDecimal = new BigDecimal("0");
		boolean bRet = false;
		JsonArray jsonArray = null;
		
		if(TcnUtility.isDigital(bean.getAmount()) || TcnUtility.isContainDeciPoint(bean.getAmount())){
			mBigDecimal = new BigDecimal(bean.getAmount());
			mBigDecimalTotalAmount = mBigDecimalTotalAmount.add(mBigDecimal);
			TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addReceive", "mBigDecimalTotalAmount: "+mBigDecimalTotalAmount);
		}
		//从本地文件中读出来的 收款统计内容
		String strInfoReceiveCashTotal = readFile(FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYRECEIVECASHINFO_TOTAL);
		
		try{
			if(!TextUtils.isEmpty(strInfoReceiveCashTotal)&&strInfoReceiveCashTotal.length()>5){
				strInfoReceiveCashTotal = strInfoReceiveCashTotal.trim();
				// A parse failure here also leaves jsonArray null, and the fallback then
				// overwrites the file with a one-record array.
				jsonArray = new JsonParser().parse(strInfoReceiveCashTotal).getAsJsonArray();
				
				TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addReceive", "jsonArray: "+jsonArray.toString());
				if(jsonArray!=null&&jsonArray.size()>0){
					for (int i = 0; i < jsonArray.size(); i++) {
						JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
						if(jsonObject!=null&&jsonObject.has("CashType")){
							
							String cashType = jsonObject.get("CashType").getAsString();
							if(!TextUtils.isEmpty(cashType)&&!TextUtils.isEmpty(bean.getCashType())&&cashType.equals(bean.getCashType())){
								
								try{
									//金额相加后更新
									if(jsonObject.has("Amount")){
										String strAmount = jsonObject.get("Amount").getAsString();
										if(TcnUtility.isDigital(strAmount) || TcnUtility.isContainDeciPoint(strAmount)){
											mBigDecimal = new BigDecimal(strAmount);
											mBigDecimalTotalAmount = mBigDecimalTotalAmount.add(mBigDecimal);
											
											jsonObject.addProperty("Amount", mBigDecimalTotalAmount.toString());
											//记录交易号
											jsonObject.addProperty("TradeNo", bean.getTradeNo());
											TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addReceive", "i: "+i+" mBigDecimal: "+mBigDecimal+
													" mBigDecimalTotalAmount: "+mBigDecimalTotalAmount+" jsonObject: "+jsonObject);
										}
									}
									
									// Rewrites the full array even when the stored Amount was
									// missing or non-numeric; in that case only the array as read
									// is saved again.
									bRet = saveData(false, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYRECEIVECASHINFO_TOTAL, jsonArray.toString());
									
									TcnLog.getInstance().LoggerDebug("ComponentBoard", "devuser", "addReceive", "bRet: "+bRet+" jsonArray: "+jsonArray);
								}catch(Exception e){
								}
								return bRet;
							}
						}
					}
				}
			}
			
		}catch(Exception e){
		}
		//未找到相同类型的记录时新增一条
		try{
			if(jsonArray==null){
				jsonArray = new JsonArray();
			}
			
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("CashType", bean.getCashType());
			//记录交易号
			jsonObject.addProperty("TradeNo", bean.getTradeNo());
			jsonObject.addProperty("Amount", bean.getAmount());
			jsonArray.add(jsonObject);
			
			bRet = saveData(false, FOLDER_LOCAL_DATA, FILENAME_LOCAL_PAYRECEIVECASHINFO_TOTAL, jsonArray.toString());
			
		}catch(Exception e){
			return false;
		}
		return bRet;
	}
	
	
	
	
	
	/**
	 * 文件存储
	 */
	private static boolean saveData(boolean append,String strFolderPath, String strFileName,String saveItemStr){
		if(!TextUtils.isEmpty(strFolderPath) && !TextUtils.isEmpty(strFileName))
			return writeFileByLine(append, strFolderPath, strFileName, saveItemStr);
		return false;
	}
	
	/**
	 * 返回文件路径
	 */
	private static String getFilePathAndName(String strFolderPath, String strFileName) {
		if(!TextUtils.isEmpty(strFolderPath) && !TextUtils.isEmpty(strFileName)){
			StringBuilder fileBuild = new StringBuilder();

			String rootPath = getExternalStorageDirectory();
			// A folder already under the root is not prefixed twice. If the root lookup returned
			// an empty string, startsWith is true, so the folder path is used as it stands.
			if(!strFolderPath.startsWith(rootPath)){
				fileBuild.append(rootPath);
			}
			if(!fileBuild.toString().endsWith("/") && !strFolderPath.startsWith("/")){
				fileBuild.append("/");
			}
			
			fileBuild.append(strFolderPath);
			if(!fileBuild.toString().endsWith("/")){
				fileBuild.append("/");
			}
			fileBuild.append(strFileName);
			
			return fileBuild.toString();
		}
		return null;
	}
	
	/**
	 * 获取根地址
	 */
	private static String getExternalStorageDirectory() {  
		String path = new String();
		try{
			File file = new File(PATH_SDCARD);
			if(file.exists() && file.isDirectory()){
				return PATH_SDCARD;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
        Runtime runtime = Runtime.getRuntime();  
        Process proc = null;
        BufferedReader br = null;
        try {  
            proc = runtime.exec("mount");  
            InputStream is = proc.getInputStream();  
            InputStreamReader isr = new InputStreamReader(is);  
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine())!= null) {  
                // Lines mentioning "secure" or "asec" are skipped before the "fat" test.
                if (line.contains("secure")) {  
                    continue;  
                }  
                if (line.contains("asec")) {  
                    continue;  
                }  
                  
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {  
                    	// The second space-separated column is taken as the mount point. Later
                    	// matching lines overwrite earlier ones, so the last "fat" mount listed
                    	// wins.
                    	path = columns[1];          
                    }
                }
            }

            br.close();// 关闭BufferedReader
            return path;
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (proc != null) {
                // The mount process is destroyed on every exit path so it does not linger after
                // its output has been read.
                proc.destroy();
            }
        }  
        
        return path;  
    }
	
	/**
	 * 写入指定文件夹中的文件并且按行写入
	 * @param append 增加 OR 覆盖
	 */
	private static boolean writeFileByLine(boolean append,String strFolderPath, String strFileName, String content) {
		// Makes sure the folder and file exist first, because FileWriter does not create missing
		// parent folders.
		if(!existsOrCreateFile(strFolderPath, strFileName))
			return false;
		String filePath = getFilePathAndName(strFolderPath,strFileName);
		FileWriter fw = null;
        try {
        	String data = content+"\n";
            // 这里第二个参数代表是否追加，如果设置为true，则写入的内容会接在文件末尾；如果设置为false，则清空原来介入，重新写入
            fw = new FileWriter(filePath, append);    
            fw.write(data);
            
            return true;
        } catch (Exception e) {
        } finally{
        	if(fw != null){
        		try {
        			fw.close();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
        	}
        }
		return false;
    }
	
	/**
	 * Returns true only when the folder is a directory and the file exists as a regular file,
	 * creating either if needed. IOException from file creation gives false.
	 */
	private static boolean existsOrCreateFile(String strFolderPath, String strFileName) {
		if(TextUtils.isEmpty(strFolderPath) || TextUtils.isEmpty(strFileName)){
			return false;
		}
		if(TextUtils.isEmpty(strFolderPath)){
			return false;
		}
		
		String folderPath = strFolderPath;
		String rootPath = getExternalStorageDirectory();
		// Puts the root in front of the folder path the same way getFilePathAndName does, adding a
		// "/" only when the folder lacks a leading one.
		if(!folderPath.startsWith(rootPath)){
			if(folderPath.startsWith("/")){
				folderPath = rootPath+folderPath;
			}else{
				folderPath = rootPath+"/"+folderPath;
			}
		}
		
		try {
			//判断文件夹路径
			File folder = new File(folderPath.trim());
			if(!folder.exists() || !folder.isDirectory()){
				folder.mkdirs();
			}
			// A new File is built after mkdirs so the existence check reflects the disk rather
			// than the earlier result.
			folder = new File(folderPath.trim());
			if (folder.exists() && folder.isDirectory()) {
				//判断文件路径
				String filePathAndName = getFilePathAndName(strFolderPath, strFileName);
				File file = new File(filePathAndName.trim());
				if (!file.exists() || !file.isFile()) {
					file.createNewFile();
					
					//重新判断
					file = new File(filePathAndName.trim());
					if (file.exists() && file.isFile()) {
						return true;
					}else{
						return false;
					}
				}else{
					return true;
				}
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns null for empty inputs, an unresolvable path or a missing file; otherwise returns the
	 * kept lines joined with no separator and trimmed.
	 */
	private static String readFile(String strFolderPath, String strFileName) {
		if(TextUtils.isEmpty(strFolderPath) || TextUtils.isEmpty(strFileName))
			return null;
		
		String strPathAndFile = getFilePathAndName(strFolderPath,strFileName);
		if(TextUtils.isEmpty(strPathAndFile))
			return null;
		
		StringBuilder sb = new StringBuilder("");
		
		String strLine = "";
		BufferedReader bufReader = null;
		try {
			File file = new File(strPathAndFile);
			if(file != null && file.exists() && file.isFile()){
				bufReader = new BufferedReader(new FileReader(file));

				//只保留长度大于5的行
				while ((strLine = bufReader.readLine()) != null){
					// Lines of five characters or fewer are skipped, and the newline written by
					// writeFileByLine is not kept, so a single-line JSON array comes back
					// unchanged.
					if(strLine.length()>5){
						sb.append(strLine);
					}
				}
			}else{
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		} finally{
			try {
				if (bufReader != null) {
					bufReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// After an I/O error, the lines read so far are still returned instead of null.
		return sb.toString().trim();
	}
}
