// Server stand-in: HOST_DALLAVAN (/dallavan/), health info, headlines, reminders and constitution, in the platform envelope.
package server;

public class Dallavan implements StandInServer.Api {

	private final StandInServer mServer;

	Dallavan(StandInServer server) {
		mServer = server;
	}

	@Override
	public Reply handle(Request r) {
		switch (r.path) {
		case "InsertMedConstitution":
			return Constitution.insert(mServer, r);
		case "SelectMaxTimeMedConstitution":
			return Constitution.selectMaxTime(mServer, r);
		case "GetHospitalTriPhoneByToken":
			return new TriageJobs(mServer).handle(r);
		case "GetDrugRemindBySN": case "NewInsertDrugRemind": case "NewUpdateDrugRemind": case "NewDeleteDrugRemind":
			return Medicines.handle(mServer, r);
		case "GetHeathInformationcategoryListNew": case "GetHealthInfoList": case "GetHealthInfoContent": case "GetTodayHeadline": case "GetPastHeadline": case "GetPastHeadlineDetailByID": return Knowledge.dallavan(mServer, r);
		default:
			return null;
		}
	}
}
