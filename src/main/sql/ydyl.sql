-- 应用数据库 ydyl.db（src/main/res/raw/ydyl.db 由本文件生成）：
--   rm -f src/main/res/raw/ydyl.db && sqlite3 src/main/res/raw/ydyl.db < src/main/sql/ydyl.sql
-- SplashActivity 首次启动时把它复制为应用的 ydyl.db，之后由 DatabaseHelper（版本 5）打开：
-- 前七张表与 DatabaseHelper.onCreate 建的相同（user_version 为 5，打开时不再重建），
-- 另有疾病知识库用的 disease 表（DatabaseHelper 不建它，只在这里）。
-- disease 的列序为 DiseaseLibraryActivity、DiseaseSearchActivity 按下标读取的顺序：
--   0 id（与服务器 GetDiseaseDetail 的疾病 id 相同），1 疾病名，2 content（疾病名拼音首字母，疾病库按它排序分组），3 version，4 delflag。

PRAGMA user_version = 5;

CREATE TABLE IF NOT EXISTS hhmessage(_id INTEGER PRIMARY KEY AUTOINCREMENT, id LONG, sender_sn TEXT, sender_name TEXT,
 batch_number LONG, isdelete INTEGER, account_sn TEXT, msg_is_send INTEGER, msg_status INTEGER, msg_type INTEGER,
 rec_object TEXT, rec_object_name TEXT, file_length LONG, file_path TEXT, audio_during INTEGER, msg_type_new TEXT, content TEXT);

CREATE TABLE IF NOT EXISTS hhlastmessage(_id INTEGER PRIMARY KEY AUTOINCREMENT, id LONG, sender_sn TEXT, sender_name TEXT,
 batch_number LONG, isdelete INTEGER, account_sn TEXT, msg_is_send INTEGER, msg_status INTEGER, msg_type INTEGER,
 rec_object TEXT, rec_object_name TEXT, rec_object_pname TEXT, file_length LONG, file_path TEXT, msg_type_new TEXT,
 unread_count INTEGER, audio_during INTEGER, content TEXT);

CREATE TABLE IF NOT EXISTS zixunmessage(id TEXT, unread TEXT, usersn TEXT, consulationsource TEXT);

CREATE TABLE IF NOT EXISTS doctorcaher(doctor_id integer primary key autoincrement, hospital_cord text not null,
 hospital_name text not null, dept_cord text not null, deptone_name text not null, depttow_name text not null,
 doctor_cord text not null, doctor_name text not null);

CREATE TABLE IF NOT EXISTS deptcaher(dept_id integer primary key autoincrement, hospital_cord text not null,
 hospital_name text not null, dept_cord text not null, deptone_name text not null, depttow_name text not null);

CREATE TABLE IF NOT EXISTS hospitalcaher(hospital_id integer primary key autoincrement, hospital_cord text not null,
 hospital_name text not null);

CREATE TABLE IF NOT EXISTS medicine(medicine_id integer primary key autoincrement, dataid integer, alarmid integer,
 sn text, delflag text, inputdate text, remindtime text, medname text, frequency text, repeat text, times text,
 begindate text, days text, isremind text, inputuser text, lastmodifydate text, enddate text);

CREATE TABLE disease (
 id integer PRIMARY KEY,
 title varchar(100),
 content varchar(10),
 version varchar(20),
 delflag varchar(1));

-- 与 stubs/server/seed.json 的 diseases 一一对应
INSERT INTO disease VALUES
 (1, '原发性高血压', 'Y', '1', '0'),
 (2, '冠状动脉粥样硬化性心脏病', 'G', '1', '0'),
 (3, '慢性胃炎', 'M', '1', '0'),
 (4, '小儿腹泻', 'X', '1', '0'),
 (5, '高脂血症', 'G', '1', '0');
