/*
 * After the device finishes booting, reads every stored medicine reminder and re-registers alarms
 * for each one whose end date is still in the future. For each such reminder it hands the id,
 * reminder times, end date, repeat setting, start date and medicine name to
 * MedicineWarnAddActivity.setAlarmTime. Reminders whose end date fails to parse or has already
 * passed are skipped.
 */
package cn.solvelia.ydyl.dz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solvelia.ydyl.dz.data.database.DataHelpMedicine;
import cn.solvelia.ydyl.dz.data.entity.MedicineEntity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnAddActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BootBroadcastReceiver extends BroadcastReceiver{

	private MedicineWarnAddActivity medicine;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the boot-completed action is handled; any other action falls through with no
		// effect.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			DataHelpMedicine mHelpMedicine = DataHelpMedicine.getInstance(context);
			mHelpMedicine.open();
			List<MedicineEntity> mEntities = mHelpMedicine.selectmedicine();
			SimpleDateFormat sdfss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 开始日期是 yyyy-MM-dd (修改提醒只送日期)
			SimpleDateFormat sdfday = new SimpleDateFormat("yyyy-MM-dd");
			Date stadate = null;
			Date enddate = null;
			if (mEntities != null && mEntities.size() > 0) {
				for (int i = 0; i < mEntities.size(); i++) {
					// 结束时间减去开机时间，时间差小于0说明不需要闹钟
					long now = System.currentTimeMillis();
					String enddste = mEntities.get(i).getEnddate();
					try {
						// End dates need the full yyyy-MM-dd HH:mm:ss form; a parse failure skips
						// only this entry.
						enddate = sdfss.parse(enddste);
					} catch (ParseException e1) {
						e1.printStackTrace();
						continue;
					}
					if (enddate.getTime() - now > 0) {
						// A fresh instance is created for each entry and used only to call
						// setAlarmTime; it is not started as an activity here.
						medicine = new MedicineWarnAddActivity();
						String remindtimess = mEntities.get(i).getRemindtime();
						// This counts characters. A value longer than six characters is split on
						// commas, so an 11-character value with one comma yields two times. A
						// value of six characters or fewer is passed as a single element, even if
						// it contains a comma.
						if(remindtimess.toCharArray().length > 6){
							// 数据库取值 匹配时间节点
							String[] s = remindtimess.split(",");	
							try {
								// A start date that fails the day-only pattern skips alarm setup
								// for this entry only.
								stadate = sdfday.parse(mEntities.get(i).getBegindate());
								medicine.setAlarmTime("" + mEntities.get(i).getDataid(), context,
										s, mEntities.get(i).getEnddate(), mEntities.get(i)
												.getRepeat(), stadate, mEntities.get(i).getMedname());
							} catch (ParseException e) {
								e.printStackTrace();
							}
	
						}else{
							String[] s={remindtimess};
							try {
								stadate = sdfday.parse(mEntities.get(i).getBegindate());
								medicine.setAlarmTime("" + mEntities.get(i).getDataid(), context,
										s, mEntities.get(i).getEnddate(), mEntities.get(i)
												.getRepeat(), stadate, mEntities.get(i).getMedname());
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		}
	}

}
