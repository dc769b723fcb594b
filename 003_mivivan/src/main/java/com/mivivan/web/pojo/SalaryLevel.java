/*
 * Maps one salary_level row: a named level with a level number, a base salary, eight decimal
 * factor columns from factor1 to factor8, and an order_by value. It has no associations of its
 * own, and SalaryConf refers to it through salary_level_id. Each getter carries its column name,
 * and dynamicUpdate limits an UPDATE to the columns that changed.
 */
package com.mivivan.web.pojo;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 薪等
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate=true)
@Table(name="salary_level")
public class SalaryLevel {
	
	
	private Integer id;
	private String name;
	/**
	 * levelNum and orderBy are Integer wrappers, so an unset value stays null rather than 0.
	 */
	private Integer levelNum;
	/**
	 * The salary and all factors use BigDecimal, so stored decimal digits come back exactly.
	 */
	private BigDecimal salary;
	/**
	 * The eight factors are separate columns, not a collection, so adding another needs a new
	 * field, getter, setter and column.
	 */
	private BigDecimal factor8;
	private BigDecimal factor7;
	private BigDecimal factor6;
	private BigDecimal factor5;
	private BigDecimal factor4;
	private BigDecimal factor3;
	private BigDecimal factor2;
	private BigDecimal factor1;
	/**
	 * Stored as a plain column; this class declares no sorting by it.
	 */
	private Integer orderBy;

	public void setId(Integer id) {
		this.id = id;
	}

	 /**
	  * Annotations on this getter put the entity in property access, so Hibernate reads and writes
	  * through the getters and setters rather than the fields.
	  */
	 @Id 
	 @Column(name="id")   
	 @GeneratedValue(generator="auto-id")
	public Integer getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	  @Column(name="name")
	public String getName() {
		return name;
	}

	public void setLevelNum(Integer levelNum) {
		this.levelNum = levelNum;
	}
	  @Column(name="level_num")
	public Integer getLevelNum() {
		return levelNum;
	}

	public void setSalary(BigDecimal salary) {
		this.salary = salary;
	}
	  @Column(name="salary")
	public BigDecimal getSalary() {
		return salary;
	}

	public void setFactor8(BigDecimal factor8) {
		this.factor8 = factor8;
	}
	  @Column(name="factor8")
	public BigDecimal getFactor8() {
		return factor8;
	}

	public void setFactor7(BigDecimal factor7) {
		this.factor7 = factor7;
	}
	 @Column(name="factor7")
	public BigDecimal getFactor7() {
		return factor7;
	}

	public void setFactor6(BigDecimal factor6) {
		this.factor6 = factor6;
	}
	@Column(name="factor6")
	public BigDecimal getFactor6() {
		return factor6;
	}

	public void setFactor5(BigDecimal factor5) {
		this.factor5 = factor5;
	}
	 @Column(name="factor5")
	public BigDecimal getFactor5() {
		return factor5;
	}

	public void setFactor4(BigDecimal factor4) {
		this.factor4 = factor4;
	}
	 @Column(name="factor4")
	public BigDecimal getFactor4() {
		return factor4;
	}

	public void setFactor3(BigDecimal factor3) {
		this.factor3 = factor3;
	}
	 @Column(name="factor3")
	public BigDecimal getFactor3() {
		return factor3;
	}

	public void setFactor2(BigDecimal factor2) {
		this.factor2 = factor2;
	}
	 @Column(name="factor2")
	public BigDecimal getFactor2() {
		return factor2;
	}

	public void setFactor1(BigDecimal factor1) {
		this.factor1 = factor1;
	}
	@Column(name="factor1")
	public BigDecimal getFactor1() {
		return factor1;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}
	@Column(name="order_by")
	public Integer getOrderBy() {
		return orderBy;
	}


}
