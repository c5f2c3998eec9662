package cn.solvelia.ydyl.dz.ui.activity.account;

import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 身份激活；ActivateAddressActivity 只把它用作返回结果 Intent 的目标类
 */
public class ActivateActivity extends BaseActivity {
}
