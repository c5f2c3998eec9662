/*
 * Callbacks that an address-book style list sends to its host: avatar taps on a person, taps on a
 * group, requests to message a person, and a notice that check states have changed.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import cn.solvelia.ydyl.dz.data.entity.ABGroupEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;

public interface OnAbListener {
	public void onClickAvatar(PersonEntity person);

	public void onClickGroup(ABGroupEntity groupEntity);

	public void onNotifyCheckStatusChanged();

	public void onSendMessage(PersonEntity person);
}
