package cn.solvelia.ydyl.dz.model;

/**
 * 医生号源查询条件(GetDoctorResourceTemplatesSSNew 的 DoctorResource 参数)。
 * AppointmentSelectTimeActivity 只声明了这个字段，参数本身用 JSONObject 拼。
 */
public class DoctorResource {
}
