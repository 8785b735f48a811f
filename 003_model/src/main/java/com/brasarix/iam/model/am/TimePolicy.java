/*
 * Holds one AM_TIME_POLICY row with month, day-of-month and weekday fields, an isAllow flag and a
 * daily time window. The window is held twice: as the Date fields startTime and endTime, and as
 * HH:mm:ss strings in startTime2 and endTime2, which have no column mapping. Each getter rewrites
 * the other form, so reading a property can change the stored fields.
 */
package com.brasarix.iam.model.am;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.brasarix.core.db.DBField;
import com.brasarix.core.db.DBTable;
import com.brasarix.core.model.BaseModel;
import com.brasarix.core.serializer.JsonDate;
import com.brasarix.core.serializer.JsonDateHHMMSS;

import java.text.SimpleDateFormat;
import java.util.Date;

@DBTable("AM_TIME_POLICY")
public class TimePolicy extends BaseModel {
	@DBField(isKey = true)
	private Long id;
	@DBField(name = "SN", length = 50)
	private String sn;// 唯一标识
	@DBField(name = "NAME", length = 100)
	private String name;// 名称
	@DBField(name = "MONTH", length = 3)
	private Long month;// 适用月份
	@DBField(name = "DAY_MONTH", length = 3)
	private Long dayMonth;// 适用月份的日
	@DBField(name = "DAY_WEEK", length = 3)
	private Long dayWeek;// 适用星期
	@DBField(name = "START_TIME")
	private Date startTime;// 开始时间
	@DBField(name = "END_TIME")
	private Date endTime;// 结束时间
	@DBField(name = "IS_ALLOW", length = 1)
	private Long isAllow;// 允许
	@DBField(name = "CREATE_TIME")
	private Date createTime;
	private String startTime2;
	private String endTime2;

	/**
	 * If startTime is set, it is formatted (for example as 08:30:00) and overwrites anything
	 * passed to setStartTime2. To turn new text into a Date when startTime is already set, call
	 * getStartTime before this getter.
	 */
	public String getStartTime2() {
		if (startTime == null) {
			return startTime2;
		}
		// A new SimpleDateFormat is created on each call because that class keeps parse state and
		// is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		startTime2 = sdf.format(startTime);
		return startTime2;
	}

	public void setStartTime2(String startTime2) {
		this.startTime2 = startTime2;
	}

	/**
	 * This is the same conversion as getStartTime2, applied to endTime and endTime2.
	 */
	public String getEndTime2() {
		if (endTime == null) {
			return endTime2;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		endTime2 = sdf.format(endTime);
		return endTime2;
	}

	public void setEndTime2(String endTime2) {
		this.endTime2 = endTime2;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getMonth() {
		return month;
	}

	public void setMonth(Long month) {
		this.month = month;
	}

	public Long getDayMonth() {
		return dayMonth;
	}

	public void setDayMonth(Long dayMonth) {
		this.dayMonth = dayMonth;
	}

	public Long getDayWeek() {
		return dayWeek;
	}

	public void setDayWeek(Long dayWeek) {
		this.dayWeek = dayWeek;
	}

	@JsonSerialize(using = JsonDateHHMMSS.class)
	public Date getStartTime() {
		try {

			// With only HH:mm:ss given, the parsed Date falls on 1 January 1970 in the default
			// time zone; for example, "08:30:00" becomes 08:30 on that day.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			startTime = sdf.parse(startTime2);
		} catch (Exception e) {

		}
		// This line is also reached when the parse threw, for null or badly formed text, and
		// startTime then keeps the value given to setStartTime.
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@JsonSerialize(using = JsonDateHHMMSS.class)
	public Date getEndTime() {
		// This mirrors getStartTime: it parses endTime2 into endTime and keeps the old endTime if
		// parsing fails.
		try {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			endTime = sdf.parse(endTime2);
		} catch (Exception e) {

		}
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getIsAllow() {
		return isAllow;
	}

	public void setIsAllow(Long isAllow) {
		this.isAllow = isAllow;
	}

	@JsonSerialize(using = JsonDate.class)
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
