/*
 * Helpers for display text, account classification by two characters of the SN, avatar URLs,
 * reading one device contact through ContactsContract, message polling delays and filtering entity
 * lists by name. Each of the three public filter methods hands its list to a private worker that
 * builds a new Vector, keeping every item when the filter is empty and otherwise keeping the items
 * whose name field fully matches the pattern from compileFilter. getContact runs separate queries
 * for the contact row, phones, IM handles, email and postal address, filling one PersonEntity and
 * closing each cursor.
 */
package cn.solvelia.ydyl.dz.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.MessageEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentHospitalEntity;
import cn.solvelia.ydyl.dz.util.android.AppInfoUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.normal.TimeUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class XxtUtil {

	/** 获取录音时长文字 */
	public static String getRecordDuringString(int during) {
		// Seconds are split into minutes and seconds: 75 gives "1'15\"", 45 gives "45\"" with no
		// minute part, 0 gives "0\"".
		String duringString = "";
		if (during / 60 > 0) {
			duringString += during / 60 + "'";
		}
		duringString += during % 60 + "\"";
		return duringString;
	}

	public static String getImageName(String URL){
		return null;
		
	}
	/**
	 * 根据SN的第6-7位判断是否为教师账号（"01"为教师）
	 */
	public static boolean isTeacherAccount(Context context) {
		boolean isTeacher = false;
		String sn=GlobalManager.getSN(context);
		if (!StringUtil.isEmpty(sn)){
			// After trimming, the SN must be at least 7 characters or substring throws; characters
			// at index 5 and 6 are compared.
			sn= sn.trim().substring(5, 7);
			if ("01".equals(sn)) {
				isTeacher = true;
			} else if ("02".equals(sn)) {
			}
		}
		return isTeacher;
	}
	
	/**
	 * 隐藏手机号码
	 * @param phoneNumber
	 */
	public static String getHidePhoneNumber(String phoneNumber) {
		String hidePhone = "";
		if(StringUtil.isEmpty(phoneNumber)){
			return hidePhone;
		}
		String phone_1;
		String phone_2;
		// Requires at least 11 characters or substring throws; "13812345678" becomes "138****5678"
		// and anything past index 10 is dropped.
		phone_1 = phoneNumber.substring(0, 3);
		phone_2 = phoneNumber.substring(7, 11);
		hidePhone = phone_1 + "****" + phone_2;
		return hidePhone;
		
	}

	/**
	 * 获取默认头像图片的id
	 * @param sn
	 * @return drawable id
	 */
	public static int getDefaultAvatarResid(String sn) {
		int avatarResid = R.drawable.bg_person_avatar;
		if (!StringUtil.isEmpty(sn)) {
			// Same two characters as isTeacherAccount; a value outside 11–14 and 01 keeps the
			// person avatar, and an SN shorter than 7 characters after trimming throws.
			String s = sn.trim().substring(5, 7);
			if ("11".equals(s)) {
				avatarResid = R.drawable.bg_dept_avatar;
			} else if ("12".equals(s) || "13".equals(s) || "14".equals(s)) {
				avatarResid = R.drawable.bg_class_avatar;
			} else if ("01".equals(s)) {
				avatarResid = R.drawable.bg_teacher_avatar;
			}
		}
		return avatarResid;
	}

	static public String getAvatarUrl(String tagId, boolean small) {
		// tagId is inserted as given with no URL encoding, and IsSmall is 1 for small and 0
		// otherwise.
		String url = Constants.HOST_ADDRESS4 + "GetImage?TagID=" + tagId + "&Type=2&IsSmall=" + (small ? 1 : 0);
		return url;
	}

	static public String getAvatarUrl(String tagId, boolean small, String token) {
		// Same URL as the two-argument form plus a token parameter inserted as given.
		String url = Constants.HOST_ADDRESS4 + "GetImage?TagID=" + tagId + "&Type=2&token=" + token + "&IsSmall="
				+ (small ? 1 : 0);
		return url;
	}

	/** 获取联系人信息 */
	public static PersonEntity getContact(Context context, String contactId) {

		// Returned even when no contact matches, with all fields left unset.
		PersonEntity entity = new PersonEntity();

		String where;
		String[] whereParams;

		Cursor c = context.getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + " = ? ",
						new String[] { contactId }, null);
		// The nested queries run only when the contact row exists, and the outer cursor is closed
		// below whatever happens inside.
		if (c != null && c.getCount() > 0) {
			if (c.moveToFirst()) {
				String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				entity.setRealName(name);

				// 是否有phone号
				int hasPhoneNum = c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (hasPhoneNum > 0) {

					Cursor phoneCur = context.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
									new String[] { contactId }, null);
					// Only the first mobile and the first other-typed number are kept because each
					// is set only while still empty.
					if (phoneCur != null && phoneCur.getCount() > 0 && phoneCur.moveToFirst()) {
						do {
							String phone = phoneCur.getString(phoneCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							int phoneType = phoneCur.getInt(phoneCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							if (phoneType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
								if (StringUtil.isEmpty(entity.getMobile())) {
									if (phone.length() > 11) {
										// Keeps the last 11 characters, so "+8613812345678"
										// becomes "13812345678".
										phone = phone.substring(phone.length() - 11, phone.length());
									}
									entity.setMobile(phone);
								}
							} else {
								if (StringUtil.isEmpty(entity.getTel())) {
									entity.setTel(phone);
								}
							}
						} while (phoneCur.moveToNext());
					}
					if (phoneCur != null) {
						phoneCur.close();
					}

				}

				where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
				// Selects IM rows for the contact; DATA5 holds the protocol and DATA1 the handle,
				// and a later QQ or MSN row overwrites an earlier one.
				whereParams = new String[] { contactId, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE };
				Cursor imCur = context.getContentResolver()
						.query(ContactsContract.Data.CONTENT_URI, null, where, whereParams, null);
				if (imCur != null && imCur.getCount() > 0 && imCur.moveToFirst()) {
					do {
						int pro = imCur.getInt(imCur.getColumnIndex(ContactsContract.Data.DATA5));
						String proName = imCur.getString(imCur.getColumnIndex(ContactsContract.Data.DATA1));
						if (pro == ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ) {
							entity.setQQ(proName);
						} else if (pro == ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN) {
							entity.setMSN(proName);
						}
					} while (imCur.moveToNext());
				}
				if (imCur != null) {
					imCur.close();
				}

				// Only the first email row is read; further addresses are ignored.
				Cursor emailCur = context.getContentResolver()
						.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { contactId },
								null);
				if (emailCur != null) {
					if (emailCur.moveToFirst()) {
						String email = emailCur.getString(emailCur
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						entity.setEmail(email);
					}
					emailCur.close();
				}

				where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
				// Only the first postal row is used, and region, city and street are joined in
				// that order without separators, skipping empty parts.
				whereParams = new String[] { contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE };
				Cursor adrCur = context.getContentResolver()
						.query(ContactsContract.Data.CONTENT_URI, null, where, whereParams, null);
				if (adrCur != null) {
					if (adrCur.moveToFirst()) {
						String street = adrCur.getString(adrCur
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
						String city = adrCur.getString(adrCur
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
						String region = adrCur.getString(adrCur
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
						String address = "";
						if (!StringUtil.isEmpty(region)) {
							address += region;
						}
						if (!StringUtil.isEmpty(city)) {
							address += city;
						}
						if (!StringUtil.isEmpty(street)) {
							address += street;
						}
						entity.setAddress(address);
					}
					adrCur.close();
				}

			}
		}
		if (c != null) {
			c.close();
		}

		return entity;
	}

	public static boolean isDayTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		boolean dayTime = false;
		int h = c.get(Calendar.HOUR_OF_DAY);
		int mi = c.get(Calendar.MINUTE);
		// True only from 00:00 through 00:07 by the device clock; at 00:08 or any other hour it is
		// false.
		dayTime = h == 0 && mi < 8;
		return dayTime;
	}

	public static long getMessageServiceDelayTime(Context context) {
		long delayTime;
		// Foreground always polls every 5 seconds; in the background the hour decides: 6:00 to
		// 19:59 gives 60000 ms, and 20:00 to 5:59 gives 600000 ms, so h=20 yields ten minutes.
		if (AppInfoUtil.isAppRunOnForeground(context)) {
			delayTime = 5 * 1000;
		} else {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			int h = c.get(Calendar.HOUR_OF_DAY);
			if (h >= 6 && h < 20) {
				delayTime = 60 * 1000;
			} else {
				delayTime = 10 * 60 * 1000;
			}
		}
		return delayTime;
	}

	public static String getMessageTime(long timestamp) {
		String time;
		// Today's messages show only the time; older ones add month and day, with two spaces
		// before the time.
		if (TimeUtil.isToday(timestamp)) {
			time = TimeUtil.getFormatTimeByTimeMillis(timestamp, "HH:mm");
		} else {
			time = TimeUtil.getFormatTimeByTimeMillis(timestamp, "MM-dd  HH:mm");
		}
		return time;
	}
	
	/**
	 * 过滤器
	 * @param hospital
	 * @param filter
	 * @return
	 */
	public static List<LineCallNumberHospitalEntity> filterHospital(List<LineCallNumberHospitalEntity> hospital, String  filter) {
		// Returns a new list, so the caller's list is never modified; a null or empty input gives
		// an empty list.
		List<LineCallNumberHospitalEntity> list = filters(hospital,filter);
		return list;
	}
	
	private static List<LineCallNumberHospitalEntity> filters(List<LineCallNumberHospitalEntity> hospital, String filter) {
		List<LineCallNumberHospitalEntity> list = new Vector<LineCallNumberHospitalEntity>();
		Pattern patter;
		Matcher matcher;
		if (null != hospital && hospital.size() > 0) {			
			// The filter is compiled as a regular expression and must match the whole name,
			// ignoring case, so "abc" does not match "abcd". Regex characters keep their meaning;
			// a malformed pattern is matched as plain text. The filter must not be null.
			if (filter.length() > 0) {
				patter = compileFilter(filter);
				for (LineCallNumberHospitalEntity item : hospital) {
					// A null name is matched against "", so only a pattern that matches empty
					// text, such as ".*", keeps such an item.
					if (item.getYljgmc() != null)	matcher = patter.matcher(item.getYljgmc());
					else matcher = patter.matcher("");
					
					if(matcher.matches())
						list.add(item);
					else{
						if (item.getYljgmc() != null && patter.matcher(item.getYljgmc()).matches())
						{
							list.add(item);
						}
					}
				}
			} else {
				// An empty filter copies every item into the new list.
				for (LineCallNumberHospitalEntity item : hospital) {
					list.add(item);
				}
			}
		}
		return list; 
	}
	/**
	 * 过滤器
	 * @param messages
	 * @param context
	 * @return
	 */
	public static List<MessageEntity> filterMessages(List<MessageEntity> messages, String  context) {
		// The second parameter is the filter text, not an Android Context; like the other filters
		// it must not be null.
		List<MessageEntity> list = filter(messages,context);
		return list;
	}
	
	private static List<MessageEntity> filter(List<MessageEntity> messages, String  context) {
		List<MessageEntity> list = new Vector<MessageEntity>();
		Pattern patter;
		Matcher matcher;
		if (null != messages && messages.size() > 0) {			
			if (context.length() > 0) {
				patter = compileFilter(context);
				for (MessageEntity item : messages) {
					// An item is kept when its RecObjectName fully matches, or else when its
					// RecObjectPName does.
					if (item.getRecObjectName() != null)	matcher = patter.matcher(item.getRecObjectName());
					else matcher = patter.matcher("");
					
					if(matcher.matches())
						list.add(item);
					else{
						if (item.getRecObjectPName() != null && patter.matcher(item.getRecObjectPName()).matches())
						{
							list.add(item);
						}
					}
				}
			} else {
				for (MessageEntity item : messages) {
					list.add(item);
				}
			}
		}
		return list;
	}
	
	/** The text as a case-insensitive regex; a malformed one is matched as plain text. */
	private static Pattern compileFilter(String text) {
		// With "(" as the filter, compile throws, so the quoted form matches only names that are
		// exactly "(", ignoring case.
		try {
			return Pattern.compile(text, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			return Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
		}
	}

	public static List<AppointmentHospitalEntity> filterHospital1(List<AppointmentHospitalEntity> messages, String  filter) {
		// Same rules as filterHospital, applied to each item's hospital name: a null list gives an
		// empty one and a null filter is not allowed.
		List<AppointmentHospitalEntity> list = filter1(messages,filter);
		return list;
	}
	
	private static List<AppointmentHospitalEntity> filter1(List<AppointmentHospitalEntity> messages, String  filter) {
		List<AppointmentHospitalEntity> list = new Vector<AppointmentHospitalEntity>();
		Pattern patter;
		Matcher matcher;
		if (null != messages && messages.size() > 0) {			
			// The filter must not be null; an empty one keeps every item.
			if (filter.length() > 0) {
				patter = compileFilter(filter);
				for (AppointmentHospitalEntity item : messages) {
					if (item.getHospitalname() != null)	matcher = patter.matcher(item.getHospitalname());
					else matcher = patter.matcher("");
					
					if(matcher.matches())
						list.add(item);
					else{
						if (item.getHospitalname() != null && patter.matcher(item.getHospitalname()).matches())
						{
							list.add(item);
						}
					}
				}
			} else {
				for (AppointmentHospitalEntity item : messages) {
					list.add(item);
				}
			}
		}
		return list;
	}
	
}
