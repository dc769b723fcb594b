/*
 * Service for employee contracts: import, export, filtered listing, lookup of an employee's
 * current contract, and add, edit and delete. Every method forwards to EmplContractHelper. All but
 * exportContract also pass this DBService so the helper can reach the database. The four write
 * methods are @Transactional, while listing, lookup and export are not.
 */
package com.mivivan.web.module.employe;

import com.mivivan.EmplContractHelper;
import com.mivivan.web.pojo.EmplContract;
import com.mivivan.web.pojo.EmplInfo;

import commons.hibernate.DBService;
import commons.struts2.Message;
import commons.struts2.OrderByBean;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 员工合同
 */
public class EmplContractService extends DBService {
	/**
	 * The int comes straight from the helper, and updateWhenExists is passed through unchanged for
	 * the helper to decide how rows matching existing records are handled.
	 */
	@Transactional
    public int importContract(String[] columnCodes, List<String[]> data, String dateFormat, boolean updateWhenExists) {
		return EmplContractHelper.importContract(columnCodes, data, dateFormat, updateWhenExists, this);
    }
	
	/**
	 * Not transactional, and the only method that does not hand this service to the helper, so the
	 * bytes are built from the given rows.
	 */
	public byte[] exportContract(List<Object[]> data) {
		return EmplContractHelper.exportContract(data);
    }
	
	/**
	 * Rows come back as untyped Object arrays whose layout is set by the helper. exportContract
	 * accepts the same row type.
	 */
	public List<Object[]> listEmplContract(OrderByBean orderByBean, EmplContract contractSearch,
	        Date startDate, Date endDate, String signName, boolean showNoContract) {
		return EmplContractHelper.listEmplContract(orderByBean, contractSearch, startDate, endDate, signName, showNoContract, this);
	}
	
	public EmplContract getCurrEmplContract(EmplInfo emplInfo) {
		return EmplContractHelper.getCurrEmplContract(emplInfo, this);
	}

	@Transactional
	public Message add(EmplContract emplContract,File image ,String imageType,String imageName) {
		return EmplContractHelper.add(emplContract, image, imageType, imageName, this);
	}

	@Transactional
	public Message edit(EmplContract emplContract,File image ,String imageType,String imageName) {
		return EmplContractHelper.edit(emplContract, image, imageType, imageName, this);
	}
	
	/**
	 * ids arrives as one string and the helper splits it.
	 */
	@Transactional
	public Message delete(String ids) {
		return EmplContractHelper.delete(ids, this);
	}
}
