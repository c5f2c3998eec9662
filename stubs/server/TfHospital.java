// Server stand-in: HOST_TF_HOSPITAL (/tfhospital/), appointments, in the platform and encrypted platform envelopes.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TfHospital implements StandInServer.Api {

	private final StandInServer mServer;

	TfHospital(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "GetAllHospitalSS":
			return Reply.platformSS(hospitals());
		case "GetDeptL1ByHospitalIdSS":
		case "GetDeptL2SS":
		case "FindDoctorSS":
		case "FindDoctor":
		case "GetDoctorResourceTemplatesSSNew":
		case "ReservationInfoSS":
		case "GetUserReservation":
		case "GetUserReservationCanCancelSSNew":
		case "GetUserReservationCanceledSSNew":
		case "CancelReserve":
		case "CancelReserveSSNew":
			return new Appointments(mServer).handle(r);
		case "GetReadReport": case "SaveReadReport": return new Reports(mServer).tfHospital(r);
		case "Register":
			return mServer.accounts.register(r);
		default:
			return null;
		}
	}

	/** AppointmentSelectHospitalActivity：全部医院 hospitalid, hospitalname, hospitallevel, address */
	private JSONArray hospitals() {
		JSONArray list = new JSONArray();
		for (JSONObject h : mServer.seed.list("hospitals")) {
			JSONObject o = new JSONObject(true);
			for (String key : new String[] { "hospitalid", "hospitalname", "hospitallevel", "address" }) {
				o.put(key, h.getString(key));
			}
			list.add(o);
		}
		return list;
	}
}
