package com.mivivan.web.constants;

public class ConstantCode$EmplifoExtconfFieldType{
    public final static Integer TEXT_FILED    = 1700;
    public final static Integer TEXT_AREA     = 1701;
    public final static Integer DATE          = 1702;
    public final static Integer SELECT        = 1703;
}
