/*
 * Maps a leave application onto the att_leave_apply table. It overrides getters inherited from
 * AttApply to attach column and join mappings, and adds the leave type, the total duration and
 * three child collections: swap rows, yearly-quota rows and detail rows. getApplyHours reports the
 * total duration, and getIsNeedMeApprove tells whether the logged-in employee is the pending
 * approver. Only the detail rows cascade persist and merge from here; the swap and yearly rows
 * cascade removal only.
 */
package com.mivivan.web.pojo;

import com.mivivan.CurrentUser;
import com.mivivan.web.constants.ConstantCode.AttLeaveApplyStatus;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 请假申请
 *
 */
@Entity
@org.hibernate.annotations.Entity(dynamicUpdate = true)
@Table(name="att_leave_apply")
public class AttLeaveApply extends AttApply {

    /**
     * Returns true only when three checks pass in order: the status id equals APPROVING, the
     * approval log and its approver are both present, and the approver's id matches the current
     * employee's id from CurrentUser. The status check runs first, so an application that is not
     * approving returns false without reading the log.
     */
    @Transient
    public boolean getIsNeedMeApprove() {
        if (!AttLeaveApplyStatus.APPROVING.equals(this.getStatus().getId())) {
            return false;
        }
        if (this.getAttApproveLog() == null || this.getAttApproveLog().getApprover() == null) {
            return false;
        }
        return this.getAttApproveLog().getApprover().getId().equals(CurrentUser.getEmplInfo().getId());
    }



    /**
     * The requested hours are taken as the stored total, so callers that read apply hours through
     * AttApply get the value of total_times.
     */
    @Override
    @Transient
    public BigDecimal getApplyHours() {
        return this.getTotalTimes();
    }


    /**
     * 假期类型. FK
     */
    private AttLeaveType attLeaveType;

    /**
     * 总时长.
     */
    private BigDecimal totalTimes;

    /**
     * 替班明细
     */
    private Set<AttLeaveApplySwap> swapSet;
    /**
     * 扣减的年度额度.
     */
    private Set<AttLeaveApplyYear> yearSet;
    /**
     * 请假明细
     */
    private Set<AttLeaveApplyDet> detSet;

    public void setAttLeaveType(AttLeaveType attLeaveType) {
        this.attLeaveType = attLeaveType;
    }

    public void setTotalTimes(BigDecimal totalTimes) {
        this.totalTimes = totalTimes;
    }
    public void setSwapSet(Set<AttLeaveApplySwap> swapSet) {
        this.swapSet = swapSet;
    }

    public void setYearSet(Set<AttLeaveApplyYear> yearSet) {
        this.yearSet = yearSet;
    }

    public void setDetSet(Set<AttLeaveApplyDet> detSet) {
        this.detSet = detSet;
    }

    /**
     * These overriding getters bind the inherited fields, which they return directly, to columns
     * of att_leave_apply.
     */
    @Override
    @Column(name="ver_no")
    public Integer getVerNo() {
        return verNo;
    }

    @Override
    @Id
    @Column(name="id")
    @GeneratedValue(generator = "auto-id")
    public Integer getId() {
        return id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="leave_type")
    public AttLeaveType getAttLeaveType() {
        return attLeaveType;
    }

    @Override
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="apply_empl")
    public EmplInfo getApplyEmplInfo() {
        return applyEmplInfo;
    }

    @Override
    @Column(name="begin_time")
    public Date getBeginTime() {
        return beginTime;
    }

    @Override
    @Column(name="end_time")
    public Date getEndTime() {
        return endTime;
    }

    @Override
    @Column(name="cause")
    public String getCause() {
        return cause;
    }

    @Override
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="status")
    public SysCodeItem getStatus() {
        return status;
    }

    @Override
    @Column(name="update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="create_empl")
    public EmplInfo getCreateEmplInfo() {
        return createEmplInfo;
    }

    @Override
    @Column(name="create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="log_id")
    public AttApproveLog getAttApproveLog() {
        return attApproveLog;
    }

    /**
     * Deleting an application also deletes its swap rows, but saving an application does not save
     * them, so they must be persisted on their own. The back-reference property on the child is
     * attLeaveApply.
     */
    @OneToMany(mappedBy="attLeaveApply",cascade = CascadeType.REMOVE,fetch = FetchType.LAZY)
    @OrderBy("id asc")
    public Set<AttLeaveApplySwap> getSwapSet() {
        return swapSet;
    }

    @Column(name="total_times")
    public BigDecimal getTotalTimes() {
        return totalTimes;
    }

    /**
     * CascadeType.ALL means detail rows are saved, merged and removed together with the
     * application. The inverse property here is leaveApply, unlike attLeaveApply on the other two
     * sets. Rows are ordered by attDate and then by beginTime.
     */
    @OneToMany(mappedBy="leaveApply",cascade = CascadeType.ALL,fetch = FetchType.LAZY)
    @OrderBy("attDate asc,beginTime asc")
    public Set<AttLeaveApplyDet> getDetSet() {
        return detSet;
    }

    /**
     * Uses the same cascade as the swap set: the rows are deleted with the application but must be
     * persisted separately.
     */
    @OneToMany(mappedBy="attLeaveApply",cascade = CascadeType.REMOVE,fetch = FetchType.LAZY)
    @OrderBy("id asc")
    public Set<AttLeaveApplyYear> getYearSet() {
        return yearSet;
    }

}
