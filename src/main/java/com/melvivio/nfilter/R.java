package com.melvivio.nfilter;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
    }
    public static final class color {
        private color() {}
    }
    public static final class dimen {
        private dimen() {}
    }
    public static final class drawable {
        private drawable() {}
    }
    public static final class id {
        private id() {}
    }
    public static final class integer {
        private integer() {}
    }
    public static final class layout {
        private layout() {}
    }
    public static final class string {
        private string() {}
    }
    public static final class style {
        private style() {}
    }
    public static final class styleable {
    	private styleable() {}
    	
        public static final int[] styleableAttrsPrimary = { 16843173, 16843551, 2130968623 };
        
        public static final int[] styleableEmptyPrimary = { };
        
		public static final int[] styleableAttrsSecondary = {
			2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985,
			2130968986
		};

		public static final int[] styleableEmptySecondary = { };
        
        public static final int[] styleableAttrsTertiary = { 16843173, 16844052 };
    }
}
