package cn.solvelia.ydyl.dz.ui.activity.mapguide;

import cn.solvelia.ydyl.dz.ui.activity.hospitalguide.ServiceHospitalWebviewActivity;

/**
 * 院内导航网页，由医院导航页的医院入口图打开。调用方不传地址，
 * 与院内导航标签页一样打开已保存的本院院内导航地址（ShareUtil.getMapAddress）。
 */
public class IndoorActivity extends ServiceHospitalWebviewActivity {
}
