package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

public class ChangePersonResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private PersonEntity mPersonEntity;

	/**
	 * Stores the entity reference as passed; no setter can replace it later.
	 */
	public ChangePersonResponse(PersonEntity person)
	{
		mPersonEntity = person;
	}

	public PersonEntity getPersonEntity()
	{
		return mPersonEntity;
	}
}
