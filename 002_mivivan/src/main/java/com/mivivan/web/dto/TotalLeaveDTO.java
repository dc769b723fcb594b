/*
 * Holds per-group counts in public fields that callers update directly, and derives a whole-number
 * leave percentage from them.
 */
package com.mivivan.web.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TotalLeaveDTO {
    public Object group;
    public Integer beginNum = 0;
    public Integer incompNum = 0;
    public Integer leaveNum = 0;
    public Integer endNum = 0;

    public TotalLeaveDTO(Object group) {
        this.group = group;
    }

    public Object getGroup() {
        return group;
    }

    public Integer getBeginNum() {
        return beginNum;
    }

    public Integer getIncompNum() {
        return incompNum;
    }

    public Integer getLeaveNum() {
        return leaveNum;
    }

    public Integer getEndNum() {
        return endNum;
    }

    public Integer getLeaveRate() {
        try {
            // Computes leaveNum × 100 / (beginNum + incompNum), rounded half up: 3 of 20+5 gives
            // 12, and 1 of 8 gives 12.5, which rounds to 13. A zero denominator or a null count
            // raises an exception that is caught here, so the method returns 0.
            return new BigDecimal(leaveNum + "")
                    .multiply(new BigDecimal(100))
                    .divide(new BigDecimal(beginNum + "").add(new BigDecimal(incompNum + "")), 0, RoundingMode.HALF_UP)
                    .intValue();
        } catch (Exception ex) {
            return 0;
        }
    }
}
