/*
 * Checks each newly installed or replaced non-system app against a threat database when the
 * security switch is on. It hashes the APK with MD5, encrypts and hex-encodes the hash to form a
 * lookup key, and queries the database. A match opens TransparentActivity with the app's details
 * and permission labels; otherwise a notification reports the app as scanned. The app's own
 * package and packages that can no longer be found are skipped silently.
 */
package com.elsarel.antivirus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.database.Cursor;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.TransparentActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.CryptClass;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.Notification;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class InstalledAppReceiver extends BroadcastReceiver {

	public static byte[] createChecksum(String filename) throws Exception {
		InputStream fis = new FileInputStream(filename);

		// Reads in 1024-byte chunks so a large APK is never held in memory whole; the loop ends
		// only when read returns -1.
		byte[] buffer = new byte[1024];
		MessageDigest complete = MessageDigest.getInstance("MD5");
		int numRead;
		do {
			numRead = fis.read(buffer);
			if (numRead > 0) {
				complete.update(buffer, 0, numRead);
			}
		} while (numRead != -1);
		fis.close();
		return complete.digest();
	}

	public static String getMD5Checksum(String filename) throws Exception {
		byte[] b = createChecksum(filename);
		String result = "";

		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) drops the leading 1, keeping
			// zero padding: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, then "ff".
			// The result is 32 lowercase characters.
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		AppPreferences appPreferences = new AppPreferences(context);
		// Security checking is on by default when the preference was never saved.
		if(appPreferences.getBoolean("switch_security", true)){
			if(intent.getExtras() != null){
				if(intent.getData() != null){
					if(intent.getAction() != null){

						String dataString= intent.getDataString();
						if(dataString != null){
							if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
								// Data arrives as "package:<name>", so stripping the scheme leaves
								// the bare package name.
								String packageName= dataString.replace("package:", "");

								if(!packageName.equals(context.getPackageName())){
									String virusType = "";
									String[] declaredPermissions = new String[0];
									// Starts true and is cleared when the hash is not in the
									// database or when hashing or lookup throws.
									boolean isVirus = true;

									Database db = new Database(context);
									PackageManager pm = context.getPackageManager();

									try {
										ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
										if(ai != null){
											if((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
												String appName= pm.getApplicationLabel(ai).toString();

												try {
													CryptClass cryptClass = new CryptClass();
													// The hash is upper-cased before encryption, and
													// only the first 64 hex characters of the result
													// form the lookup key.
													String enc_md5 = cryptClass.bytesToHex(cryptClass.encrypt(getMD5Checksum(ai.sourceDir).toUpperCase())).substring(0, 64);
													Cursor cursor = db.isVirus(enc_md5);
													boolean found = cursor.moveToFirst();

													// a failure while reading the threat name keeps the app marked as a virus
													try {
														if(found){
															virusType = cursor.getString(cursor.getColumnIndex("name"));
														}else{
															isVirus = false;
														}

														// When nothing was found, virusType is still empty
														// here, and any exception from decrypting it is
														// swallowed.
														virusType = new String(cryptClass.decrypt(virusType));
													} catch(Exception e) {
													}
													cursor.close();
												} catch(Exception e) {
													isVirus = false;
												}

												if(isVirus == true){
													try {
														PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
														// requestedPermissions is null for a package that
														// requests none; the length check below then throws
														// inside its try, and null is passed on as the
														// extra.
														declaredPermissions = packageInfo.requestedPermissions;
													} catch (PackageManager.NameNotFoundException e) {
													}

													Intent threatIntent = new Intent(context, TransparentActivity.class);
													threatIntent.putExtra("type", "installed");
													threatIntent.putExtra("appname", appName);
													threatIntent.putExtra("package", packageName);
													threatIntent.putExtra("atType", "virus");
													try {
														threatIntent.putExtra("virustype", virusType);
													} catch (Exception e) {}

													threatIntent.putExtra("pcount", 0);

													try {
														if (declaredPermissions.length > 0) {
															int index = 0;
															for (String aPermission : declaredPermissions) {

																try {
																	PermissionInfo pi = context.getPackageManager().getPermissionInfo(aPermission, 0);
																	// Each permission name is replaced in place by its
																	// system label; a name whose label is not found in
																	// system resources throws and stays as the raw name.
																	declaredPermissions[index]= Resources.getSystem().getString(pi.labelRes);
																} catch (Exception e) {
																}
																index++;

															}
														}
													} catch (Exception e) {
													}

													threatIntent.putExtra("permissions", declaredPermissions);
													threatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													context.startActivity(threatIntent);

												}else{
													Notification.displayInstalledNotification(	context,
															appName + " " + context.getResources().getString(R.string.scanning_app_title),
															context.getResources().getString(R.string.scanning_app_text),
															packageName);
												}


											}
										}
									} catch (final PackageManager.NameNotFoundException e) {
									}


								}
							}
						}
					}
				}
			}
		}


	}

}
