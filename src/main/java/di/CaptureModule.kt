package di

import org.koin.dsl.module

val captureModule = module {
}
