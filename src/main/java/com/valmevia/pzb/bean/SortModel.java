/*
 * Holds one selectable person or item as String fields, filled by one of five constructors and
 * later by setters. The constructors take 3, 4, 5, 6 and 9 arguments and each fills a different
 * subset; every field a constructor skips stays null. Implementing Serializable lets instances be
 * written out whole, and every field is a String, which is itself serializable.
 */
package com.valmevia.pzb.bean;

import java.io.Serializable;

public class SortModel implements Serializable{

	private String name;   //显示的数据
	private String id;   //显示的数据
	/**
	 * No constructor sets this, so it stays null until setSortLetters is called, and anything
	 * comparing on it has to handle null first.
	 */
	private String sortLetters;  //显示数据拼音的首字母
	/**
	 * Set only by the 3-argument constructor.
	 */
	private String default_approve;

	private String jobtype;
	private String adjustsalary;
	private String auth;
	private String img;

	//  社保用增员
	private String shebao_add_time;   // 社保增员选择日期
	private String shebao_subtract_time;  // 社保减员选择日期
	private String gongjijin_add_time;   // 公积金增加日期
	private String gongjijin_subtract_time; // 公积金减员日期

	private String mobile;
	/**
	 * No constructor sets this; only setType fills it.
	 */
	private String type;

	public String getJobtype() {
		return jobtype;
	}

	public void setJobtype(String jobtype) {
		this.jobtype = jobtype;
	}

	public String getAdjustsalary() {
		return adjustsalary;
	}

	public void setAdjustsalary(String adjustsalary) {
		this.adjustsalary = adjustsalary;
	}


	/**
	 * The only constructor that sets default_approve; jobtype, adjustsalary and the rest stay
	 * null.
	 */
	public SortModel(String name, String id, String default_approve) {
		this.name = name;
		this.id = id;
		this.default_approve = default_approve;
	}

	public SortModel(String name, String id, String jobtype, String adjustsalary) {
		this.name = name;
		this.id = id;
		this.jobtype = jobtype;
		this.adjustsalary = adjustsalary;
	}

	public SortModel(String name, String id, String jobtype, String adjustsalary, String auth) {
		this.name = name;
		this.id = id;
		this.jobtype = jobtype;
		this.adjustsalary = adjustsalary;
		this.auth = auth;
	}

	/**
	 * The 4-, 5- and 6-argument forms each add one field to the previous one, with img added last
	 * here.
	 */
	public SortModel(String name, String id, String jobtype, String adjustsalary, String auth,String img) {
		this.name = name;
		this.id = id;
		this.jobtype = jobtype;
		this.adjustsalary = adjustsalary;
		this.auth = auth;
		this.img = img;
	}

	/**
	 * Takes the four date strings plus mobile and img but no adjustsalary or auth. With nine
	 * String parameters, a swapped pair still compiles: passing the social insurance subtract date
	 * where the add date belongs stores the two dates reversed.
	 */
	public SortModel(String name, String id, String jobtype, String shebao_add_time, String shebao_subtract_time, String gongjijin_add_time, String gongjijin_subtract_time, String mobile,String img) {
		this.name = name;
		this.id = id;
		this.jobtype = jobtype;
		this.shebao_add_time = shebao_add_time;
		this.shebao_subtract_time = shebao_subtract_time;
		this.gongjijin_add_time = gongjijin_add_time;
		this.gongjijin_subtract_time = gongjijin_subtract_time;
		this.mobile = mobile;
		this.img = img;
	}

	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDefault_approve() {
		return default_approve;
	}

	public void setDefault_approve(String default_approve) {
		this.default_approve = default_approve;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getShebao_add_time() {
		return shebao_add_time;
	}

	public void setShebao_add_time(String shebao_add_time) {
		this.shebao_add_time = shebao_add_time;
	}

	public String getShebao_subtract_time() {
		return shebao_subtract_time;
	}

	public void setShebao_subtract_time(String shebao_subtract_time) {
		this.shebao_subtract_time = shebao_subtract_time;
	}

	public String getGongjijin_add_time() {
		return gongjijin_add_time;
	}

	public void setGongjijin_add_time(String gongjijin_add_time) {
		this.gongjijin_add_time = gongjijin_add_time;
	}

	public String getGongjijin_subtract_time() {
		return gongjijin_subtract_time;
	}

	public void setGongjijin_subtract_time(String gongjijin_subtract_time) {
		this.gongjijin_subtract_time = gongjijin_subtract_time;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
